/*
 * Passes the pair unchanged to showLoadedSongs on the held cache.
 */
package app.ui.library

class PlaylistPairActionD(
    private val receiver: MusicLibraryCache
) : (kotlin.Pair<*, *>) -> Unit {
    override fun invoke(p1: kotlin.Pair<*, *>) {
        receiver.showLoadedSongs(p1)
    }
}
