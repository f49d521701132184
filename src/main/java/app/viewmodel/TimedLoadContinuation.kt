/*
 * Resumes a suspended timer wait by storing the result, setting the sign bit of resultState and
 * calling awaitTick again with zeros and itself.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimedLoadContinuation(
    val timer: AlbumRepository.Timer,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion as Continuation<Any>?) {
    var resultState: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        resultState = resultState or Integer.MIN_VALUE
        return timer.awaitTick(0L, 0L, this)
    }
}
