/*
 * Adapts an array-backed hash base to the full Map interface. The entry, key and value views are
 * built lazily through one shared MapCollections helper. putAll grows the storage once before
 * inserting the entries one at a time through put.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap<K, V> extends ArrayHashBase<K, V> implements Map<K, V> {

	private MapCollections<K, V> collections;

	/**
	 * Creates the helper on first use and reuses it afterwards, so all three views share one
	 * instance.
	 */
	private MapCollections<K, V> getCollections() {
		if (collections == null) {
			collections = new ArrayMapCollections(this);
		}
		return collections;
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		MapCollections<K, V> mapCollections = getCollections();
		if (mapCollections.entrySet == null) {
			mapCollections.entrySet = new MapCollections.EntrySetView(mapCollections);
		}
		return mapCollections.entrySet;
	}

	@Override
	public Set<K> keySet() {
		MapCollections<K, V> mapCollections = getCollections();
		if (mapCollections.keySet == null) {
			mapCollections.keySet = new MapCollections.KeySetView(mapCollections);
		}
		return mapCollections.keySet;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// N is the capacity needed if none of map's keys is already present. Growing once up front
		// avoids repeated reallocation inside the put loop. array holds two slots per entry, so
		// size << 1 elements are copied.
		final int N = this.size + map.size();
		if (this.hashes.length < N) {
			final int[] ohashes = this.hashes;
			final Object[] oarray = this.array;
			super.allocArrays(N);
			if (this.size > 0) {
				System.arraycopy(ohashes, 0, this.hashes, 0, this.size);
				System.arraycopy(oarray, 0, this.array, 0, this.size << 1);
			}
			ArrayHashBase.freeArrays(ohashes, oarray, this.size);
		}
		for (Entry<? extends K, ? extends V> e : map.entrySet()) {
			this.put(e.getKey(), e.getValue());
		}
	}

	@Override
	public Collection<V> values() {
		MapCollections<K, V> mapCollections = getCollections();
		if (mapCollections.values == null) {
			mapCollections.values = new MapCollections.ValuesView(mapCollections);
		}
		return mapCollections.values;
	}
}
