/*
 * Holds a channel operation's result in one untyped field: either an element or a Failed marker,
 * of which Closed also carries the close cause.
 */
package channel.internal

import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

@JvmInline
value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) {

    companion object
    {
        @JvmField
        val FAILED = Failed()
    }

    /**
     * A plain Failed such as FAILED is not Closed, so it prints as Value(Failed).
     */
    override fun toString(): String =
        when (value)
        {
            is Closed -> value.toString()
            else      -> "Value($value)"
        }

    open class Failed
    {
        override fun toString(): String = "Failed"
    }

    class Closed(@JvmField val cause: Throwable?) : Failed()
    {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode, which keeps this consistent
         * with equals for Closed(null).
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }
}
