package app.player.ui2

import android.os.Bundle
import android.view.View
import app.audio.query.AudioInfoFragment
import app.player.getDataPath

/**
 * Long-click listener which shows the audio info bottom sheet
 * for the currently playing audio file as returned by `fragment.binder?.currentMediaItem`.
 */
internal class AudioInfoLongClickListener(private val fragment: AudioPlaybackFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val mediaItem = fragment.binder?.currentMediaItem
        if (mediaItem != null) {
            // A blank path shows no sheet but still consumes the long click.
            val path = mediaItem.getDataPath().takeIf { it.isNotBlank() } ?: return true
            val sheet = AudioInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("key_audio_file_path", path)
                    putBoolean("key_is_formated", true)
                }
            }
            sheet.show(fragment.childFragmentManager, "AudioInfoBottomSheet")
        }
        // Always true, so the long press is consumed even when nothing is playing.
        return true
    }
}
