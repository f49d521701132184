/*
 * Passes the string unchanged to showArtistSheet on the held cache.
 */
package app.ui.library

class SingleActionRefJ(
    private val receiver: MusicLibraryCache
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.showArtistSheet(p1)
    }
}
