/*
 * Array entry of SmallSortedMap: a fixed key plus a value that may change only while the owning
 * map is mutable. Entries sort by key, and equality and hash code follow the Map.Entry contract,
 * so an entry equals any Map.Entry with an equal key and value.
 */
package unnamed;

import java.util.Map;

final class SmallSortedEntry implements Map.Entry, Comparable {
  private SmallSortedMap owner;
  final Comparable key;
  private Object value;

  SmallSortedEntry(SmallSortedMap owner, Comparable key, Object value) {
    this.owner = owner;
    this.key = key;
    this.value = value;
  }

  SmallSortedEntry(SmallSortedMap owner, Map.Entry copy) {
    this(owner, (Comparable) copy.getKey(), copy.getValue());
  }

  private static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public final int compareTo(Object obj) {
    // The argument must be a SmallSortedEntry, or the cast throws ClassCastException.
    return this.key.compareTo(((SmallSortedEntry) obj).key);
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Map.Entry)) {
      return false;
    }
    final Map.Entry entry = (Map.Entry) obj;
    return equal(this.key, entry.getKey()) && equal(this.value, entry.getValue());
  }

  public final Object getKey() {
    return this.key;
  }

  public final Object getValue() {
    return this.value;
  }

  public final int hashCode() {
    // Key hash XOR value hash, with 0 for null, as Map.Entry requires; e.g. equal key and value
    // hashes give 0.
    return (this.key == null ? 0 : this.key.hashCode()) ^
            (this.value != null ? this.value.hashCode() : 0);
  }

  public final Object setValue(Object value) {
    // Throws UnsupportedOperationException once the owner is frozen, so a frozen map cannot change
    // through its entries.
    owner.checkMutable();
    final Object oldValue = this.value;
    this.value = value;
    return oldValue;
  }

  public final String toString() {
    final String key = String.valueOf(this.key);
    final String value = String.valueOf(this.value);

    return key + "=" + value;
  }
}
