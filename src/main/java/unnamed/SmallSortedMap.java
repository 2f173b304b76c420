/*
 * Sorted map that keeps up to maxArraySize entries in a sorted list searched by binary search, and
 * any others in a TreeMap overflow. Every array key is smaller than every overflow key, and the
 * overflow holds entries only while the array is full, so the array followed by the overflow is in
 * key order. Both stores begin as shared empty collections and are swapped for real ones on first
 * write. After makeImmutable, the mutating methods throw UnsupportedOperationException through
 * checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap {

  /**
   * Creates a new instance for mapping FieldDescriptors to their values.
   *
   * @param <FieldDescriptorType> The field descriptor type.
   * @param arraySize The initial size of the entry list array.
   */
  static <FieldDescriptorType extends FieldDescriptor<FieldDescriptorType>>
      SmallSortedMap<FieldDescriptorType, Object> createFieldMap(int arraySize) {
    return new ImmutableSmallSortedMap<>(arraySize);
  }

  /**
   * Set by makeImmutable and never cleared.
   */
  boolean isImmutable;
  private final int maxArraySize;
  /**
   * SmallSortedEntry objects sorted by key, with no key twice and never more than maxArraySize of
   * them.
   */
  List entryList;
  Map<K, V> overflowMap;
  /**
   * Built on the first call to entrySet; volatile so other threads see the stored reference.
   */
  private volatile SmallSortedEntrySet entrySetCache;

  private SmallSortedMap(int arraySize) {
    maxArraySize = arraySize;
    // Placeholders until the first write, so a map that stays empty allocates no storage.
    entryList = Collections.emptyList();
    overflowMap = Collections.emptyMap();
  }

  SmallSortedMap(int arraySize, byte b) {
    this(arraySize);
  }

  /**
   * Returns the array index of key, or -(insertionPoint + 1) when the key is absent. The last
   * entry is tried first, so keys arriving in ascending order cost one comparison. Example with
   * keys [2, 5, 9]: 12 returns -4, insertion point 3; 6 returns -3, insertion point 2.
   */
  private int findIndex(K key) {
    int left = 0;
    int right = entryList.size() - 1;

    if (right >= 0) {
      int cmp = key.compareTo((K) ((SmallSortedEntry)entryList.get(right)).key);
      if (cmp > 0) {
        return -(right + 2);
      } else if (cmp == 0) {
        return right;
      }
    }

    while (left <= right) {
      int mid = (left + right) / 2;

      SmallSortedEntry midEntry = (SmallSortedEntry)entryList.get(mid);
      int cmp = key.compareTo((K) midEntry.key);

      if (cmp < 0) {
        right = mid - 1;
      } else if (cmp > 0) {
        left = mid + 1;
      } else {
        return mid;
      }
    }
    return -(left + 1);
  }

  final void checkMutable() {
    if (isImmutable) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Returns the overflow map as a sorted map, replacing an empty placeholder
   * with a TreeMap on first use.
   */
  private SortedMap<K, V> ensureSortedOverflow() {
    checkMutable();
    // A non-empty overflow is always the TreeMap made here, so the cast below holds.
    if (overflowMap.isEmpty() && !(overflowMap instanceof TreeMap)) {
      overflowMap = new TreeMap<K, V>();
    }
    return (SortedMap<K, V>) overflowMap;
  }

  /**
   * Adds the specified (key, value) pair and returns the old value
   * associated with the key, or null if no old value was present.
   */
  public final V putEntry(K key, V value) {
    checkMutable();
    V oldValue;

    final int index = findIndex(key);
    if (index >= 0) {
      return (V) ((SmallSortedEntry) this.entryList.get(index)).setValue(value);
    }
    checkMutable();
    if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
      this.entryList = new ArrayList<SmallSortedEntry>(this.maxArraySize);
    }

    int insertionPoint = -(index + 1);
    // A key already in the overflow lands here too: the array is then full and the key exceeds all
    // its keys, so the TreeMap put replaces the value and returns the old one.
    if (insertionPoint >= this.maxArraySize) {
      oldValue = ensureSortedOverflow().put(key, value);
    } else {
      // A full array spills its largest entry to the overflow; e.g. with capacity 3 and array [2,
      // 5, 9], putting 6 moves 9 out and leaves [2, 5, 6].
      if (this.entryList.size() == this.maxArraySize) {
        final SmallSortedEntry lastEntry = (SmallSortedEntry) this.entryList.remove(this.maxArraySize - 1);
        ((SortedMap) ensureSortedOverflow()).put(lastEntry.key, lastEntry.getValue());
      }

      entryList.add(insertionPoint, new SmallSortedEntry(this,
              key, value));
      oldValue = null;
    }
    return oldValue;
  }

  /**
   * Removes the entry at given index and returns its value.
   */
  final V removeAt(final int index) {
    checkMutable();
    V removed = (V) ((SmallSortedEntry) this.entryList.remove(index)).getValue();

    // Pulling the smallest overflow entry onto the end keeps the array full and still sorted,
    // since that entry exceeds every array key.
    if (!overflowMap.isEmpty()) {
      final Iterator<Map.Entry<K, V>> iterator = ensureSortedOverflow().entrySet().iterator();

      this.entryList.add(new SmallSortedEntry(this,
              iterator.next()));
      iterator.remove();
    }

    return removed;
  }

  public void makeImmutable() {
    if (!this.isImmutable) {
      // A non-empty overflow gets an unmodifiable view, so writes through it throw as well.
      this.overflowMap = this.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowMap);
      this.isImmutable = true;
    }
  }

  /** Returns the number of entries in the entryList slot. */
  public final int getArrayLength() {
    return this.entryList.size();
  }

  /** Returns the entryList entry at the given index. */
  public final Map.Entry<K, V> getArrayEntry(int index) {
    return (Map.Entry) this.entryList.get(index);
  }

  public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
    return this.overflowMap.isEmpty() ? EmptyIterable.instance() : this.overflowMap.entrySet();
  }

  @Override
  public void clear() {
    checkMutable();
    if (!this.entryList.isEmpty()) {
      this.entryList.clear();
    }
    if (!this.overflowMap.isEmpty()) {
      this.overflowMap.clear();
    }
  }

  @Override
  public boolean containsKey(Object key) {
    final K k = (K) key;
    return findIndex(k) >= 0 || this.overflowMap.containsKey(k);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    if (this.entrySetCache == null) {
      this.entrySetCache = new SmallSortedEntrySet(this, (byte) 0);
    }
    return this.entrySetCache;
  }

  @Override
  public V get(Object key) {
    final K k = (K) key;

    final int index = findIndex(k);
    if (index >= 0) {
      return (V) ((SmallSortedEntry) this.entryList.get(index)).getValue();
    }
    return this.overflowMap.get(k);
  }

  @Override
  public Object put(Object key, Object value) {
    return putEntry((K) key, (V) value);
  }

  @Override
  public V remove(Object key) {
    checkMutable();
    final K k = (K) key;

    final int index = findIndex(k);
    if (index >= 0) {
      return removeAt(index);
    }
    if (this.overflowMap.isEmpty()) {
      return null;
    }
    return this.overflowMap.remove(k);
  }

  @Override
  public int size() {
    return this.entryList.size() + this.overflowMap.size();
  }
}
