/*
 * Holds resume state for an album song query: invokeSuspend stores the result, sets the top bit of
 * state, and calls query again with itself.
 */
package app.viewmodel

class LookupContinuation(
    private val owner: AlbumRepository.AlbumSongQuery
) {
    var first: String? = null
    var second: String? = null
    var result: Any? = null
    var state = 0

    fun invokeSuspend(value: Any?): Any? {
        result = value
        state = state or Int.MIN_VALUE
        return owner.query(null, null, this)
    }
}
