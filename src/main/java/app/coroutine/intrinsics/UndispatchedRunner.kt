/*
 * Runs a suspend block immediately on the calling thread and turns its first outcome into a
 * suspension marker, a returned value or a thrown exception. Thrown errors are wrapped as
 * CompletionFailure, passed to the job through takeState, and the job's resulting state decides
 * what the caller sees.
 */
package app.coroutine.intrinsics

import app.coroutine.CompletionFailure
import app.coroutine.DispatchFailure
import app.coroutine.JobCancellation
import app.coroutine.SuspendResults
import app.coroutine.internal.SuspendingJob
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object UndispatchedRunner {
    // Runs the block in the caller's thread and completes the job with its outcome unless it suspends
    @JvmStatic
    fun runUndispatched(
        coroutine: SuspendingJob,
        disableFailurePropagation: Boolean,
        receiver: SuspendingJob,
        block: suspend SuspendingJob.() -> Any?,
    ): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: DispatchFailure) {
            // A failure raised during dispatch completes the job with its inner cause before the
            // caller sees that same exception.
            val cause = e.failure
            coroutine.completeWith(CompletionFailure(cause, false))
            throw cause
        } catch (e: Throwable) {
            CompletionFailure(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.takeState(result)
        // While the job still waits on children, the caller stays suspended and cleanup is
        // skipped.
        if (state === SuspendResults.waitingForChildren) return COROUTINE_SUSPENDED
        coroutine.cleanup()
        if (state is CompletionFailure) {
            if (!disableFailurePropagation) {
                val originalException = state.causeFailure
                // A cancellation raised for this very job hands back the block's own result
                if (originalException is JobCancellation && originalException.job === coroutine) {
                    if (result is CompletionFailure) throw result.causeFailure
                    return result
                }
            }
            throw state.causeFailure
        }
        return SuspendResults.unbox(state)
    }
}
