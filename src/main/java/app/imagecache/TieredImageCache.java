/*
 * Puts a SizedCache memory tier and a CacheTier disk tier behind one lock object, and every public
 * method runs inside synchronized(lock). Lookups try memory first and then disk. Puts, size
 * queries, resizes and trims go only to the memory tier, while clear empties both tiers. Any hit
 * whose resource is not shareable is removed from both tiers before it is returned.
 */
package app.imagecache;

import flow.CachedResource;

import kotlin.Unit;

public final class TieredImageCache implements ImageCache {
    public final CacheTier diskCache;
    public final SizedCache memoryCache;
    public final Object lock = new Object();

    public TieredImageCache(SizedCache memoryCache, CacheTier diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    @Override
    public final CacheHit get(CacheKey key) {
        synchronized (this.lock) {
            CacheHit hit = memoryCache.get(key);
            if (hit == null) {
                hit = diskCache.get(key);
            }
            // Resources that can't be shared are dropped from both tiers once handed out.
            if (hit != null && !hit.resource.isShareable()) {
                // The lock is already held here; Java monitors are reentrant, so this inner block
                // enters at once.
                synchronized (this.lock) {
                    memoryCache.remove(key);
                    diskCache.remove(key);
                }
            }
            return hit;
        }
    }

    @Override
    public void put(CacheKey key, CacheHit hit) {
        synchronized (this.lock) {
            CachedResource resource = hit.resource;
            long size = resource.getSize();
            // A negative size is rejected before anything is stored; for example, -1 throws
            // IllegalStateException.
            if (size < 0) {
                throw new IllegalStateException(("Image size must be non-negative: " + size).toString());
            }
            // Only memory is written here. What the memory tier evicts is its own concern, such as
            // a SizedLruCache passing entries to its fallback.
            memoryCache.put(key, resource, hit.metadata, size);
        }
    }

    @Override
    public final long getSize() {
        long size;
        synchronized (this.lock) {
            size = memoryCache.getSize();
        }
        return size;
    }

    @Override
    public final long getMaxSize() {
        long maxSize;
        synchronized (this.lock) {
            maxSize = memoryCache.getMaxSize();
        }
        return maxSize;
    }

    @Override
    public final void resize(long newMaxSize) {
        synchronized (this.lock) {
            memoryCache.resize(newMaxSize);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            memoryCache.clear();
            diskCache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void trimToSize(long maxSize) {
        synchronized (this.lock) {
            memoryCache.trimToSize(maxSize);
            Unit unit = Unit.INSTANCE;
        }
    }
}
