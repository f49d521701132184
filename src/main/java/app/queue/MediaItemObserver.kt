package app.queue

import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import ui.audiolist.BaseAudioListFragment

/**
 * The observer of the playing song on the song-list sheets (kind 1, the only one built): marks
 * that song in the sheet's list.
 */
class MediaItemObserver(private val fragment: BaseAudioListFragment, private val kind: Int) : Observer<MediaItem?> {
    override fun onChanged(value: MediaItem?) {
        if (value != null) fragment.adapter.updateSelection(value)
    }
}
