/*
 * Instances are equal and hash alike whenever their cacheKey strings match, whatever the subclass;
 * each subclass supplies its value through fetch.
 */
package app.cache

abstract class CacheKey {
    abstract val cacheKey: String

    // Equality and `hashCode` cannot be overridden by subclasses.
    final override fun equals(other: Any?): Boolean = this === other ||
        other is CacheKey && cacheKey == other.cacheKey
    final override fun hashCode() = cacheKey.hashCode()

    final override fun toString() = "${CacheKey::class.simpleName}(cacheKey=$cacheKey)"

    abstract fun fetch(): Any?
}
