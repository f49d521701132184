/*
 * Opens WallpaperActivity with the audio path as an extra; because it is a () -> Unit, an instance
 * can be used as a plain callback.
 */
package app.ui.listeners

import android.content.Intent
import ink.trantor.coneplayer.ui.wallpaper.WallpaperActivity

class WallpaperLaunchAction(
    private val fragment: PlayerMenuFragment,
    private val audioPath: String,
) : () -> Unit {
    override fun invoke() {
        // Throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        val intent =
            Intent(activity, WallpaperActivity::class.java).apply {
                putExtra("KEY_AUDIO_PATH", audioPath)
            }
        activity.startActivity(intent)
    }
}
