package channel.internal

/**
 * Iterator over a channel whose check for a further element may suspend.
 */
@PublishedApi
internal interface ChannelIterator<out E> {
    /**
     * Returns the next element.
     */
    operator fun next(): E

    /**
     * Checks, suspending if needed, whether another element can be retrieved with [next].
     */
    suspend fun hasNextSuspend(): Boolean
}
