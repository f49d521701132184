/*
 * Takes a title delivered as a callback value and may copy it into the editable track info. It
 * converts the title when the player is ready, then rebinds the host's track views when the track
 * changed or an update is forced.
 */
package app.player.ui2

import android.os.Build

import androidx.media3.common.MediaItem

import app.tags.EditableTitle

class SongTitleSetter(
    private val host: AbsAudioPlaybackFragment,
    private val info: EditableTitle,
    private val mediaItem: MediaItem,
    private val forceUpdate: Boolean
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A non-null value that is not a String makes this cast throw.
        val n: String? = p1 as String?
        val t = host
        val f = info
        val a = forceUpdate

        if (!n.isNullOrBlank() && (t.shouldShowCover() || f.title.isBlank())) f.title = n

        // Any failure while transliterating keeps the title unchanged
        f.title = if (t.isPlayerReady()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ChineseConverter.createTraditionalToSimplified().transliterate(f.title) else f.title
            } catch (e: Exception) {
                f.title
            }
        } else f.title

        // The comparison uses equals, so an equal info object skips rebinding unless forceUpdate
        // is set. currentTrack is recorded only after binding.
        if (t.currentTrack != f || a) {
            t.bindTrackInfo(f, mediaItem)
            t.currentTrack = f
        }
    }
}
