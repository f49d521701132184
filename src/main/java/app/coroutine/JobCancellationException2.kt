package app.coroutine

import java.util.concurrent.CancellationException

/**
 * [CancellationException] that keeps a reference to its [job] and records no stack trace.
 */
internal class JobCancellationException2 public constructor(
    message: String,
    cause: Throwable?,
    @Transient @JvmField public val job: ChildJob?
) : CancellationException(message), JobThrowable {
    init {
        // The superclass constructor takes only a message, so the cause is attached here;
        // initCause may run only once per throwable.
        if (cause != null) super.initCause(cause)
    }

    /**
     * Always returns `null`; this exception is not copied.
     */
    override fun createCopy(): Throwable? {
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // A null job is treated as DefaultJob, so the two compare equal; hashCode makes the same
        // substitution to stay consistent with equals.
        return other is JobCancellationException2 && other.message == message &&
            (other.job ?: DefaultJob) == (job ?: DefaultJob) && other.cause == cause
    }

    override fun fillInStackTrace(): Throwable {
        // The stack trace is left empty.
        stackTrace = emptyArray()
        return this
    }

    override fun hashCode(): Int {
        var result = message!!.hashCode()
        result = 31 * result + (job ?: DefaultJob).hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "${super.toString()}; job=${job ?: DefaultJob}"
}
