/*
 * Continuation state for the suspending loadPlaylist call. On resume it stores the result, sets
 * the high bit of label, and re-enters loadPlaylist with itself.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    val owner: PlaylistLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE

        return owner.loadPlaylist(this)
    }
}
