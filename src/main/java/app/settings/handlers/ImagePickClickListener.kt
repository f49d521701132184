/*
 * Serves two screens with one click listener, chosen by kind. Kind 0 launches an image picker for
 * images on the appearance screen. Any other kind stores the current playback position as the
 * dialog's duration and shows it formatted.
 */
package app.settings.handlers

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog3.MediaControlDialog
import app.image.formatDuration
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ImagePickClickListener(private val kind: Int, private val target: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val fragment = target as AppearanceFragment
                // Any exception from launching is printed and not rethrown, so the click then has
                // no visible effect.
                try {
                    fragment.pickHomeImageLauncher.launch(Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    ).apply { type = "image/*" })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // The cast throws ClassCastException if kind and target do not match.
                val dialog = target as MediaControlDialog
                // Takes the first element of the position pair, and falls back to 0 when no
                // position has been published.
                dialog.durationMs = dialog.viewModel.playbackPosition.value?.first ?: 0L
                dialog.binding.durationText.text = formatDuration(dialog.durationMs)
            }
        }
    }
}
