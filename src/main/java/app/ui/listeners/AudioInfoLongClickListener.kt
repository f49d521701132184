/*
 * On long press, opens AudioInfoFragment for the file path of the player's current item, shown
 * through the menu fragment's parent fragment manager.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import app.audio.query.AudioInfoFragment
import app.player.getDataPath

// 长按显示音频信息
internal class AudioInfoLongClickListener(private val fragment: PlayerMenuFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        fragment.playerViewModel.currentMediaItem.value?.let { mediaItem ->
            val audioFilePath = mediaItem.getDataPath()
            AudioInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("key_audio_file_path", audioFilePath)
                    putBoolean("key_is_formated", false)
                }
            }.show(fragment.parentFragmentManager, "AudioInfoBottomSheet")
        }
        // The press is consumed even when nothing is playing and no sheet opens.
        return true
    }
}
