/*
 * Decodes the default cover drawable on the IO dispatcher, makes a 20 by 20 unfiltered copy, and
 * passes that copy plus the full image to the landscape fragment on Main.
 */
package app.player.ui2

import android.graphics.BitmapFactory
import ink.trantor.coneplayer.R
import androidx.core.graphics.scale
import app.landscape.LandscapePlaybackFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentLoadDefaultJob(
    private val host: LandscapePlaybackFragment
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val defaultImage =
                BitmapFactory.decodeResource(host.resources, R.drawable.default_audio_art)
            val artBitmap = defaultImage.scale(20, 20, false)
            // setCoverBitmaps runs on Main, and only after both bitmaps exist.
            withContext(Dispatchers.Main) {
                host.setCoverBitmaps(artBitmap, defaultImage)
            }
        }
    }
}
