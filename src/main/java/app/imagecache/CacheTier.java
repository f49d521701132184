/*
 * A cache level keyed by ImageCache.CacheKey; SizedLruCache hands the entries it drops to one of
 * these.
 */
package app.imagecache;

import flow.CachedResource;

import java.util.Map;

public interface CacheTier {
    ImageCache.CacheHit get(ImageCache.CacheKey key);

    void clear();

    void put(ImageCache.CacheKey key, CachedResource resource, Map<String, ? extends Object> metadata, long size);

    boolean remove(ImageCache.CacheKey key);
}
