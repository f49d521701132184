/*
 * Serves two screens with one click listener, chosen by kind. Kind 0 opens the font picker on the
 * appearance screen when the active code check passes, and otherwise shows a pro-only toast. Any
 * other kind records the current playback position in the media control dialog and shows it
 * formatted.
 */
package app.settings.handlers

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog3.MediaControlDialog
import app.fonts.FontPickerFragment
import app.image.formatDuration
import app.pro.ActiveCodeVerifier
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceClickHandler(private val kind: Int, private val target: Fragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind and target do not match.
                val fragment = target as AppearanceFragment
                if (!ActiveCodeVerifier.isActiveCodeValid()) {
                    ArtworkUtils.showToastById(R.string.settings_lyric_only_pro)
                } else {
                    FontPickerFragment().show(fragment.childFragmentManager, "FontSelectBottomSheet")
                }
            }
            else -> {
                val dialog = target as MediaControlDialog
                // Takes the first element of the position pair, and falls back to 0 when no value
                // has been published yet.
                dialog.lastPositionMs = dialog.viewModel.playbackPosition.value?.first ?: 0L
                dialog.binding.positionText.text = formatDuration(dialog.lastPositionMs)
            }
        }
    }
}
