package app.coroutine

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Implementing Job requires opting in to InternalForInheritanceApi, while calling its members
 * needs no opt-in. A context finds its elements by key, so an implementation should return Key
 * from CoroutineContext.Element.key; otherwise lookups such as context[Job.Key] will not find it.
 */
@SubclassOptInRequired(InternalForInheritanceApi::class)
interface Job : CoroutineContext.Element {
    /** Key of [Job] elements in a [CoroutineContext]. */
    object Key : CoroutineContext.Key<Job>

    /**
     * Registers a handler that is invoked on completion of this job.
     *
     * @param handler the handler.
     * @return [DisposableHandle] that can be used to unregister this [handler] from this job.
     */
    fun invokeOnCompletion(handler: (cause: Throwable?) -> Unit): DisposableHandle

    /**
     * Registers a handler that is invoked on completion of this job, with options
     * controlling when it is invoked.
     *
     * @param invokeImmediately whether the handler should be invoked immediately.
     * @param onCancelling whether the handler should be invoked when the job starts cancelling.
     * @param handler the handler.
     * @return [DisposableHandle] that can be used to unregister this [handler] from this job.
     */
    fun invokeOnCompletionOptions(
        invokeImmediately: Boolean,
        onCancelling: Boolean,
        handler: (cause: Throwable?) -> Unit
    ): DisposableHandle

    /**
     * Cancels this job with an optional cancellation [cause].
     */
    public fun cancel(cause: CancellationException?)

    /**
     * Returns `true` when this job is active.
     */
    public val isActive: Boolean

    /**
     * Returns `true` if this job has completed.
     */
    public val isCompleted: Boolean

    /**
     * Returns `true` if this job was [cancelled][cancel].
     */
    public val isCancelled: Boolean

    /**
     * Attaches [child] to this job and returns a handle for that attachment.
     */
    public fun attachChild(child: ChildJob): ChildHandle

    /**
     * Returns the cause that signalled the completion of this job.
     */
    public fun getCancellationException(): CancellationException

    /**
     * Starts coroutine related to this job (if any) if it was not started yet.
     */
    public fun start(): Boolean

    /**
     * Suspends the current coroutine until this job is complete.
     */
    public suspend fun join()
}
