package app.media.functions

import androidx.media3.common.MediaItem

/**
 * The observer of the playing song for the favourites sheet (kind 0, the only one): marks that
 * song in the list.
 */
class AlbumPlayTime(private val fragment: AudioListFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as? MediaItem)?.let { fragment.adapter.updateSelection(it) }
    }
}
