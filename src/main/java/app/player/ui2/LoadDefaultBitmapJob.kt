/*
 * Decodes the default cover drawable on the IO dispatcher, shrinks it to 20 by 20, then gives both
 * bitmaps to the playback fragment on Main.
 */
package app.player.ui2

import ink.trantor.coneplayer.R
import android.graphics.BitmapFactory
import androidx.core.graphics.scale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDefaultBitmapJob(
    private val host: AbsAudioPlaybackFragment
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val defaultImage =
                BitmapFactory.decodeResource(host.resources, R.drawable.default_audio_art)
            // Filtering is off, so the small copy uses nearest-neighbour sampling.
            val artBitmap = defaultImage.scale(20, 20, false)
            withContext(Dispatchers.Main) {
                host.setCoverBitmaps(artBitmap, defaultImage)
            }
        }
    }
}
