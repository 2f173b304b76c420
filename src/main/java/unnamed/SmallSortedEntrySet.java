/*
 * Live entry-set view of a SmallSortedMap: every operation goes to the owner, so changes through
 * the set show in the map and the reverse. Iteration uses SmallSortedIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

final class SmallSortedEntrySet extends AbstractSet {
    private SmallSortedMap owner;

    private SmallSortedEntrySet(SmallSortedMap owner) {
        super();
        this.owner = owner;
    }

    public SmallSortedEntrySet(SmallSortedMap owner, byte b) {
        this(owner);
    }

    public Iterator iterator() {
        return new SmallSortedIterator(this.owner, (byte) 0);
    }

    public boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // An entry whose key already maps to an equal value is not added; otherwise putEntry adds
        // the key or overwrites its value.
        if (contains(entry)) {
            return false;
        }
        this.owner.putEntry((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    public boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object mapped = this.owner.get(entry.getKey());
        Object value = entry.getValue();
        // Because get returns null for an absent key, an entry with a null value matches a key the
        // map lacks.
        return mapped == value || (mapped != null && mapped.equals(value));
    }

    public boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (!contains(entry)) {
            return false;
        }
        this.owner.remove(entry.getKey());
        return true;
    }

    public int size() {
        return this.owner.size();
    }

    public void clear() {
        this.owner.clear();
    }
}
