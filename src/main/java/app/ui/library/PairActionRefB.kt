/*
 * Forwards two strings, in order, to showAlbumSheet on the held cache.
 */
package app.ui.library

class PairActionRefB(
    private val receiver: MusicLibraryCache
) : kotlin.Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        receiver.showAlbumSheet(p1, p2)
    }
}
