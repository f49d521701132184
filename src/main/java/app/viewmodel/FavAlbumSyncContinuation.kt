/*
 * Holds the local variables of a suspended loadFavAlbums call so the call can resume where it
 * stopped, and re-enters loadFavAlbums with itself when resumed.
 */
package app.viewmodel

import ink.trantor.android.base.kv.FavAlbum
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FavAlbumSyncContinuation(
    val loaderOwner: AlbumRepository.AlbumSongQuery,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    lateinit var owner: AlbumRepository
    var loader: AlbumRepository.AlbumSongQuery? = null
    var albums: Any? = null
    var current: Any? = null
    var iterable: Collection<Any>? = null
    var iterator: Iterator<Any>? = null
    var item: Any? = null
    var favAlbum: FavAlbum? = null
    var index: Int = 0
    var count: Int = 0
    var total: Int = 0
    var resultState: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The OR with Integer.MIN_VALUE sets the sign bit of resultState and leaves its other bits
        // unchanged before control goes back to loadFavAlbums.
        resultState = resultState or Integer.MIN_VALUE
        return loaderOwner.loadFavAlbums(this)
    }
}
