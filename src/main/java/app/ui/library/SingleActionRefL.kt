/*
 * Passes the string unchanged to showPlaybackListSheet on the held cache.
 */
package app.ui.library

class SingleActionRefL(
    private val receiver: MusicLibraryCache
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.showPlaybackListSheet(p1)
    }
}
