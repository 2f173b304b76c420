/*
 * Gives an index-addressed map standard Set and Collection views of its entries, keys and values.
 * A subclass supplies the col* hooks over its own storage, and every view reads its size through
 * colGetSize and walks the entries through IndexIterator, which fetches each element by position
 * with colGetEntry. The AbstractSet and AbstractCollection methods, such as contains and isEmpty,
 * are built on those two calls.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Entry, key and value views of an index-based map. The map reaches its storage through the col*
 * methods; the views are created by the map on first use and kept in the fields below.
 */
abstract class MapCollections<K, V> {
    Set<Map.Entry<K, V>> entrySet;
    Set<K> keySet;
    Collection<V> values;

    protected abstract int colGetSize();

    protected abstract int colIndexOfKey(Object key);

    /** offset 0 gives the key of entry index, 1 its value. */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract Object colSetValue(int index, Object value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colPut(K key, V value);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colClear();

    /** Walks the entries by index: offset 0 yields keys, 1 values, -1 the entries. */
    static final class IndexIterator<T> implements Iterator<T> {
        private final MapCollections<?, ?> collections;
        private final int offset;
        /**
         * Next position to return, starting at 0; hasNext reads colGetSize again on every call, so
         * a map that shrinks during the walk ends it early instead of reading past its end.
         */
        private int index;

        IndexIterator(MapCollections<?, ?> collections, int offset) {
            this.collections = collections;
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            return index < collections.colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Post-increment keeps i as the position returned now; a fresh iterator returns
            // position 0 and leaves index at 1.
            final int i = index++;
            // Offsets 0 and 1 return the stored key or value itself; only -1 falls through to
            // build a pair.
            if (offset >= 0) {
                return (T) collections.colGetEntry(i, offset);
            }
            // SimpleEntry keeps its own key and value fields, so setValue on the returned entry
            // changes that entry and not the map.
            return (T) new AbstractMap.SimpleEntry<Object, Object>(collections.colGetEntry(i, 0), collections.colGetEntry(i, 1));
        }
    }

    static final class EntrySetView<K, V> extends AbstractSet<Map.Entry<K, V>> {
        private final MapCollections<K, V> collections;

        EntrySetView(MapCollections<K, V> collections) {
            this.collections = collections;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            // contains on this set falls back to a linear walk over these pairs, which compare
            // equal to any Map.Entry with equal key and value.
            return new IndexIterator<Map.Entry<K, V>>(collections, -1);
        }

        @Override
        public int size() {
            return collections.colGetSize();
        }
    }

    static final class KeySetView<K, V> extends AbstractSet<K> {
        private final MapCollections<K, V> collections;

        KeySetView(MapCollections<K, V> collections) {
            this.collections = collections;
        }

        @Override
        public Iterator<K> iterator() {
            return new IndexIterator<K>(collections, 0);
        }

        @Override
        public int size() {
            return collections.colGetSize();
        }
    }

    static final class ValuesView<K, V> extends AbstractCollection<V> {
        private final MapCollections<K, V> collections;

        ValuesView(MapCollections<K, V> collections) {
            this.collections = collections;
        }

        @Override
        public Iterator<V> iterator() {
            return new IndexIterator<V>(collections, 1);
        }

        @Override
        public int size() {
            return collections.colGetSize();
        }
    }
}
