package cache

import androidx.media3.datasource.cache.SimpleCache

/**
 * The one disk cache of downloaded videos, shared by every video view: a folder can hold only one
 * SimpleCache.
 */
object CacheHolder {
    var cache: SimpleCache? = null
}
