/*
 * Continuation state for the suspending loadArtwork call. On resume it stores the result, marks
 * the label, and re-enters loadArtwork with itself.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InnerContinuation(
    val owner2: PlaylistLoader.AlbumArtworkLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var owner: PlaylistLoader? = null
    var savedState: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The high bit marks this continuation as resuming, so the callee reuses its saved state
        // instead of starting fresh.
        this.label = this.label or Int.MIN_VALUE

        return owner2.loadArtwork(this)
    }
}
