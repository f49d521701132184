/*
 * Bundles a result with an optional cancelHandler, an onCancellation callback taking cause, result
 * and context, idempotentResume and cancelCause, all null by default.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation<R>(
    @JvmField val result: R,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: R, context: CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
)
