/*
 * Keeps image entries in a SizeLimitedLruMap bounded by a size limit and passes entries leaving
 * that map to a fallback CacheTier. The anonymous map subclass overrides entryRemoved so that
 * replacements in put and removals in put and remove call fallback.put with the old entry's
 * resource, metadata and size. put stores values no larger than the current limit and trims
 * afterwards; larger values skip the map and go straight to the fallback.
 */
package app.imagecache;

import app.memory.SizeLimitedLruMap;

import flow.CachedResource;

import java.util.Map;

public final class SizedLruCache implements SizedCache {
    public final CacheTier fallback;
    public final SizeLimitedLruMap lruMap;
    /**
     * Holds the constructor limit. resize changes only lruMap.maxSize, which getMaxSize reports.
     */
    public final long maxSize;

    /**
     * Immutable record of what put was given, so an entry can be turned back into a CacheHit or
     * handed on to the fallback.
     */
    public static final class SizedLruEntry {
        public final CachedResource resource;
        public final long size;
        public final Map<String, Object> metadata;

        public SizedLruEntry(CachedResource resource, Map<String, ? extends Object> metadata, long size) {
            this.resource = resource;
            this.metadata = (Map<String, Object>) metadata;
            this.size = size;
        }
    }

    public SizedLruCache(long limit, CacheTier fallback) {
        this.maxSize = limit;
        this.fallback = fallback;
        this.lruMap = new SizeLimitedLruMap(limit) {
            @Override
            public void entryRemoved(Object key, Object oldEntry, Object newEntry) {
                // Bridges the map's untyped callback to the typed overload below; newEntry is not
                // passed on, so replaced and removed entries are treated alike.
                entryRemoved((ImageCache.CacheKey) key, (SizedLruEntry) oldEntry);
            }

            // Entries leaving the LRU map move on to the fallback tier.
            protected void entryRemoved(ImageCache.CacheKey key, SizedLruEntry oldEntry) {
                fallback.put(key, oldEntry.resource, oldEntry.metadata, oldEntry.size);
            }
        };
    }

    @Override
    public final ImageCache.CacheHit get(ImageCache.CacheKey key) {
        ImageCache.CacheHit cacheHit;
        Object entry = this.lruMap.map.get(key);
        // A miss returns null; TieredImageCache then asks its disk tier.
        if (entry == null) {
            cacheHit = null;
        } else {
            cacheHit = new ImageCache.CacheHit(((SizedLruEntry) entry).resource, ((SizedLruEntry) entry).metadata);
        }
        return cacheHit;
    }

    @Override
    public final void resize(long newMaxSize) {
        // The limit is set before trimming, so later puts compare against the new value.
        this.lruMap.maxSize = newMaxSize;
        this.lruMap.trimToSize(newMaxSize);
    }

    @Override
    public final long getMaxSize() {
        return this.lruMap.maxSize;
    }

    @Override
    public final void clear() {
        // Clears by trimming to -1, a target below any total of non-negative sizes.
        this.lruMap.trimToSize(-1L);
    }

    @Override
    public void put(ImageCache.CacheKey key, CachedResource resource, Map<String, ? extends Object> metadata, long size) {
        // Entries exactly as large as the limit are still accepted: with a limit of 100, size 100
        // is stored and size 101 goes to the fallback.
        if (size <= this.lruMap.maxSize) {
            SizedLruEntry newEntry = new SizedLruEntry(resource, metadata, size);
            Object evicted = this.lruMap.map.put(key, newEntry);
            this.lruMap.currentSize = this.lruMap.size() + this.lruMap.sizeOf(key, newEntry);
            if (evicted != null) {
                this.lruMap.currentSize = this.lruMap.size() - this.lruMap.sizeOf(key, evicted);
                // A replaced value goes through entryRemoved, and so to the fallback, before the
                // trim runs.
                this.lruMap.entryRemoved(key, evicted, newEntry);
            }
            // Trimming after the insert brings the total back within maxSize.
            this.lruMap.trimToSize(this.lruMap.maxSize);
            return;
        }
        // Too large for this cache: drop any stale entry and hand the value to the fallback.
        Object evicted = this.lruMap.map.remove(key);
        if (evicted != null) {
            this.lruMap.currentSize = this.lruMap.size() - this.lruMap.sizeOf(key, evicted);
            // The stale entry reaches the fallback through entryRemoved and then the new value
            // follows, so the fallback receives two puts for the key.
            this.lruMap.entryRemoved(key, evicted, null);
        }
        this.fallback.put(key, resource, metadata, size);
    }

    @Override
    public void trimToSize(long maxSize) {
        this.lruMap.trimToSize(maxSize);
    }

    @Override
    public final boolean remove(ImageCache.CacheKey key) {
        Object removed = this.lruMap.map.remove(key);
        if (removed != null) {
            this.lruMap.currentSize = this.lruMap.size() - this.lruMap.sizeOf(key, removed);
            // Removal forwards the entry to the fallback through entryRemoved, so it leaves this
            // tier but lands in the fallback.
            this.lruMap.entryRemoved(key, removed, null);
        }
        return removed != null;
    }

    @Override
    public final long getSize() {
        // Reports lruMap.size(), the same value put and remove build currentSize from.
        return this.lruMap.size();
    }
}
