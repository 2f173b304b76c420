package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Memory cache holding at most maxSize bytes of bitmaps, dropping the least recently used first.
 */
public final class BoundedMemoryCache extends LruMemoryCache {

    public BoundedMemoryCache(int maxSize) {
        super(maxSize);
    }
}
