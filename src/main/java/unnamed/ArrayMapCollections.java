package unnamed;

import java.util.Map;

/**
 * Lets MapCollections views read and change an ArrayBackedMap through its index-based methods.
 */
final class ArrayMapCollections<K, V> extends MapCollections<K, V> {
    private ArrayBackedMap<K, V> map;

    ArrayMapCollections(ArrayBackedMap<K, V> map_) {
        this.map = map_;
    }

    @Override
    protected final int colGetSize() {
        return this.map.size;
    }

    @Override
    protected final int colIndexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    @Override
    protected final Object colGetEntry(int index, int offset) {
        // Keys and values are interleaved: entry i's key sits at 2i and its value at 2i+1. offset
        // is 0 for the key and 1 for the value, so entry 3's value is at index 7.
        return this.map.array[(index << 1) + offset];
    }

    @Override
    protected final Object colSetValue(int index, Object value) {
        return this.map.setValueAt(index, value);
    }

    @Override
    protected final void colRemoveAt(int index) {
        this.map.removeAt(index);
    }

    @Override
    protected final void colPut(K key, V value) {
        this.map.put(key, value);
    }

    @Override
    protected final int colIndexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    @Override
    protected final Map<K, V> colGetMap() {
        return map;
    }

    @Override
    protected final void colClear() {
        this.map.clear();
    }
}
