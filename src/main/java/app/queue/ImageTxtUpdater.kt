package app.queue

import androidx.media3.common.MediaItem

/** kind 0: marks the queue row of the item that now plays. */
class ImageTxtUpdater(private val owner: AudioListFragment, private val kind: Int) : (MediaItem?) -> Unit {
    override fun invoke(item: MediaItem?) {
        when (kind) {
            0 -> item?.let { owner.adapter.updateSelection(it) }
        }
    }
}
