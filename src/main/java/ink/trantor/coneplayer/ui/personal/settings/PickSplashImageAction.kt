/*
 * Copies an image chosen by URI into a cached file on the IO dispatcher. Once a path comes back,
 * it switches to the main thread to replace the saved custom splash path and refresh the settings
 * preview. The class is itself a suspend function of a CoroutineScope, so a caller runs it inside
 * a coroutine, and the scope argument is not read.
 */
package ink.trantor.coneplayer.ui.personal.settings

import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.image.ImageFiles

import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication

import animation2.show

internal class PickSplashImageAction(
    private val fragment: SettingsFragment,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val dst = ImageFiles.cacheUriToFile(
                fragment.requireContext(),
                uri,
                "custom_splash_image.jpg",
                true
            )
            // A null path means no copy was made, so neither the stored setting nor the screen
            // changes.
            if (dst != null) {
                withContext(Dispatchers.Main) {
                    SettingsFragment.clearCustomSplash()
                    MyApplication.putGlobalString("custom_splash", dst)
                    fragment.binding24?.let { binding ->
                        show(binding.clearSplashButton)
                        ArtworkUtils.loadAlbumArtFileInto(
                            binding.customSplashImage, dst
                        )
                    }
                }
            }
        }
    }
}
