/*
 * Passes the string unchanged to showGenreSheet on the held cache.
 */
package app.ui.library

class SingleActionRefF(
    private val receiver: MusicLibraryCache
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.showGenreSheet(p1)
    }
}
