/*
 * A cache level with a size budget: besides storing and removing entries, it reports its current
 * and maximum size, changes its limit and trims down to a given size.
 */
package app.imagecache;

import flow.CachedResource;

import java.util.Map;

public interface SizedCache {
    ImageCache.CacheHit get(ImageCache.CacheKey key);

    void resize(long newMaxSize);

    long getMaxSize();

    void clear();

    void put(ImageCache.CacheKey key, CachedResource resource, Map<String, ? extends Object> metadata, long size);

    void trimToSize(long maxSize);

    boolean remove(ImageCache.CacheKey key);

    long getSize();
}
