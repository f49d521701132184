package app.ui.home

import android.view.View
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ui.audiolist.BaseAudioListFragment

/**
 * Continues the list from the history entry: its song, position and speed.
 */
class AlbumLoader(private val fragment: BaseAudioListFragment, private val history: AlbumHistoryEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.playAudioByPath(history.audioPath, history.position, history.speed)
    }
}
