/*
 * Walks a SmallSortedMap's array entries by index and then its overflow entries, giving key order.
 * index holds the position of the last returned element, starting at -1. Positions at or past the
 * array size go to an overflow iterator that is made on first need.
 */
package unnamed;

import java.util.Iterator;

final class SmallSortedIterator implements Iterator {
    int index;
    private boolean canRemove;
    private Iterator overflowIterator;
    private SmallSortedMap owner;

    private SmallSortedIterator(SmallSortedMap owner) {
        this.owner = owner;
        this.index = -1;
    }

    public SmallSortedIterator(SmallSortedMap owner, byte b) {
        this(owner);
    }

    private Iterator getOverflowIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = this.owner.overflowMap.entrySet().iterator();
        }
        return this.overflowIterator;
    }

    public final boolean hasNext() {
        return this.index + 1 < this.owner.entryList.size() || getOverflowIterator().hasNext();
    }

    public final Object next() {
        // Allows exactly one remove after each next.
        this.canRemove = true;
        this.index++;
        return this.index < this.owner.entryList.size() ? this.owner.entryList.get(this.index) : getOverflowIterator().next();
    }

    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        this.owner.checkMutable();
        // Removing an array entry shifts later ones left, and removeAt may append the smallest
        // overflow entry, so index steps back one. The next call to next then returns the element
        // now at the removed position.
        if (this.index < this.owner.entryList.size()) {
            int i = this.index;
            this.index = i - 1;
            this.owner.removeAt(i);
        } else {
            getOverflowIterator().remove();
        }
    }
}
