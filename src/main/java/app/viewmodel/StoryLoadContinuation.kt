/*
 * Keeps the state of a suspended load call and resumes it by passing itself back to loader.load
 * along with the stored result.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StoryLoadContinuation(
    val loader: AlbumRepository.AlbumSongQuery,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion as Continuation<Any>?) {
    lateinit var owner: AlbumRepository
    var firstArg: Any? = null
    var resultState: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The OR sets the sign bit while keeping the lower bits.
        resultState = resultState or Integer.MIN_VALUE
        return loader.load(this)
    }
}
