/*
 * On each playback state update, pushes the store's audio list into the fragment and shows a
 * formatted queue description only when the list has a name.
 */
package app.queue

import playback.PlaybackStateHolder
import animation2.hide
import animation2.show
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.store.AudioPlaybackStateStore

class PlaybackQueueUpdater(
  private val owner: AudioListFragment,
) : (Any?) -> Unit {
  override fun invoke(state: Any?) {
    val store =
      (state as PlaybackStateHolder<*>)
        .state as AudioPlaybackStateStore

    owner.submitAudioList(store.audioList)

    // A blank name, including one made only of whitespace, hides the description view instead of
    // showing empty text.
    if (store.listName.isNotBlank()) {
      owner.binding.playbackQueueDescription.text =
        ArtworkUtils.getFormattedString(2131952008, store.listName)
      show(owner.binding.playbackQueueDescription)
    } else {
      hide(owner.binding.playbackQueueDescription)
    }

  }
}
