package app.pool

/**
 * A synchronized object pool.
 */
class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {

    /**
     * The private lock stops outside code that synchronizes on the pool from blocking it.
     */
    private val lock = Any()

    /**
     * Acquire an object from this [Pool].
     *
     * @return the instance or null if it was not possible to get one.
     */
    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    /**
     * Release the given instance back into the [Pool].
     *
     * @param instance the instance to release
     *
     * @return true when the instance was put into the pool and false otherwise.
     */
    override fun release(instance: T): Boolean {
        // The duplicate check and the insert share one lock, so concurrent releases cannot both
        // pass the check.
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
