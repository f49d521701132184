package app.lyrics.share

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.image.showToast
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch

/**
 * The share sheet's Flomo button (kind 0, the only one): posts the selected lines of the current
 * track to the Flomo webhook saved in the settings. Without a saved webhook nothing can be sent.
 */
class AlbumPlayTime(private val fragment: LyricSheetFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = fragment.lyricViewModel.currentMediaItem.value ?: return
        val shareUrl = fragment.playerViewModel.flomoShareUrl.value
        if (shareUrl.isNullOrBlank()) {
            fragment.showToast(R.string.send_failed)
            return
        }
        val metadata = item.mediaMetadata
        fragment.lifecycleScope.launch {
            shareLyrics(
                fragment,
                metadata.artist?.toString() ?: "",
                metadata.title?.toString() ?: "",
                metadata.albumTitle?.toString() ?: "",
                shareUrl,
            )
        }
    }
}
