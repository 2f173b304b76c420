package unnamed;

/**
 * Key/value storage in two parallel arrays: hashes holds each key's hash code, array holds the key
 * of entry i at 2i and its value at 2i+1. Lookups scan the entries in order.
 */
public class ArrayHashBase<K, V> {
	int[] hashes = new int[0];
	Object[] array = new Object[0];
	int size;

	/** Makes room for n entries; copying the old contents is left to the caller. */
	void allocArrays(int n) {
		this.hashes = new int[n];
		this.array = new Object[n << 1];
	}

	/** Old arrays are not kept for reuse; they are left to the garbage collector. */
	static void freeArrays(int[] hashes, Object[] array, int size) {
	}

	int indexOfKey(Object key) {
		final int hash = key == null ? 0 : key.hashCode();
		for (int i = 0; i < this.size; i++) {
			final Object k = this.array[i << 1];
			if (this.hashes[i] == hash && (key == null ? k == null : key.equals(k))) {
				return i;
			}
		}
		return -1;
	}

	int indexOfValue(Object value) {
		for (int i = 0; i < this.size; i++) {
			final Object v = this.array[(i << 1) + 1];
			if (value == null ? v == null : value.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public V setValueAt(int index, Object value) {
		final V old = (V) this.array[(index << 1) + 1];
		this.array[(index << 1) + 1] = value;
		return old;
	}

	@SuppressWarnings("unchecked")
	public V removeAt(int index) {
		final V old = (V) this.array[(index << 1) + 1];
		this.size--;
		System.arraycopy(this.hashes, index + 1, this.hashes, index, this.size - index);
		System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (this.size - index) << 1);
		this.array[this.size << 1] = null;
		this.array[(this.size << 1) + 1] = null;
		return old;
	}

	public V put(K key, V value) {
		final int index = indexOfKey(key);
		if (index >= 0) {
			return setValueAt(index, value);
		}
		if (this.size == this.hashes.length) {
			final int[] ohashes = this.hashes;
			final Object[] oarray = this.array;
			allocArrays(this.size < 4 ? 4 : this.size + (this.size >> 1));
			System.arraycopy(ohashes, 0, this.hashes, 0, this.size);
			System.arraycopy(oarray, 0, this.array, 0, this.size << 1);
			freeArrays(ohashes, oarray, this.size);
		}
		this.hashes[this.size] = key == null ? 0 : key.hashCode();
		this.array[this.size << 1] = key;
		this.array[(this.size << 1) + 1] = value;
		this.size++;
		return null;
	}

	@SuppressWarnings("unchecked")
	public V get(Object key) {
		final int index = indexOfKey(key);
		return index >= 0 ? (V) this.array[(index << 1) + 1] : null;
	}

	public V remove(Object key) {
		final int index = indexOfKey(key);
		return index >= 0 ? removeAt(index) : null;
	}

	public boolean containsKey(Object key) {
		return indexOfKey(key) >= 0;
	}

	public boolean containsValue(Object value) {
		return indexOfValue(value) >= 0;
	}

	public int size() {
		return this.size;
	}

	public boolean isEmpty() {
		return this.size == 0;
	}

	public void clear() {
		allocArrays(0);
		this.size = 0;
	}
}
