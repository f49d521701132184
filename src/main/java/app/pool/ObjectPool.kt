package app.pool

open class ObjectPool<T : Any>(maxPoolSize: Int) : Pool<T> {

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    /**
     * The array works as a stack: indices below size hold instances, and the rest are null.
     */
    private val pool = arrayOfNulls<Any>(maxPoolSize)

    private var size: Int = 0

    /**
     * Acquire an object from this [Pool].
     *
     * @return the instance or null if it was not possible to get one.
     */
    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T

            // Nulling the slot drops the pool's reference to the instance it hands out.
            pool[lastPooledIndex] = null
            size--
            return instance
        }

        // The pool is empty
        return null
    }

    /**
     * Release the given instance back into the [Pool].
     *
     * @param instance the instance to release
     *
     * @return true when the instance was put into the pool and false otherwise.
     */
    override fun release(instance: T): Boolean {
        // Identity check: releasing an instance that is already pooled throws, so the pool never
        // holds one twice.
        check((0 until size).none { pool[it] === instance }) { "Already in the pool!" }

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }

        // The pool is full
        return false
    }
}
