package app.player.ui2

import ink.trantor.coneplayer.MyApplication

/**
 * Looks up the library's title of the file at [filePath] and hands it to [titleSetter], which keeps
 * the tag title unless the cover shows or that title is blank.
 */
class LoadPageAction(
    private val fragment: AbsAudioPlaybackFragment,
    private val filePath: String,
    private val titleSetter: SongTitleSetter,
) {
    suspend fun invoke() {
        val title = MyApplication.getInstance().audioDao2().findByPath(filePath)?.title
        if (fragment.isAdded) titleSetter(title)
    }
}
