package app.ui.home

import android.view.View
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ui.audiolist.BaseAudioListFragment

/**
 * The "last played" line of a song-list sheet: plays the list again from the song, position and
 * speed that its history entry holds.
 */
class AlbumLoader(
    private val fragment: BaseAudioListFragment,
    private val history: AlbumHistoryEntity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.playAudioByPath(history.audioPath, history.position, history.speed)
    }
}
