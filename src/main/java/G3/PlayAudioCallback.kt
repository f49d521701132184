/*
 * Menu callback for one playback-list entry: removal deletes the entry's data path from the
 * fragment's named list, then reloads the fragment on success.
 */
package G3

import app.ui.actions.MusicMenuFragment
import ink.trantor.android.media.audio.AudioMediaEntity

class PlayAudioCallback(
    val fragment: PlaybackListFragment,
    val entity: AudioMediaEntity,
) : MusicMenuFragment.MenuCallback {
    override fun onRemove() {
        val repository = fragment.libraryViewModel
        val data = entity.data
        val playbackListName = fragment.playbackListName
        repository.removeFromPlaybackList(data, playbackListName, DispatchingCallback(fragment, 0))
    }
}
