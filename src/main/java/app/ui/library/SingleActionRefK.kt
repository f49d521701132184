package app.ui.library

class SingleActionRefK(
    private val receiver: MusicLibraryCache
) : (String) -> Unit {
    /**
     * Passes the string unchanged to showDirSheet on the held cache.
     */
    override fun invoke(p1: String) {
        receiver.showDirSheet(p1)
    }
}
