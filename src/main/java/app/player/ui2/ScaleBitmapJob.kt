/*
 * Shrinks the given cover to a 20 by 20 copy in the calling coroutine, then hands the copy and the
 * original to the fragment through launchOnMain.
 */
package app.player.ui2

import android.graphics.Bitmap
import androidx.core.graphics.scale
import app.image.launchOnMain

class ScaleBitmapJob(
    private val sourceBitmap: Bitmap,
    private val host: AbsAudioPlaybackFragment
) {

    suspend fun run() {
        val artBitmap = sourceBitmap.scale(20, 20)
        host.launchOnMain {
            host.setCoverBitmaps(artBitmap, sourceBitmap)
        }
    }
}
