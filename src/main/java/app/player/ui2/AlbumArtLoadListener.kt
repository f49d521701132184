/*
 * Called with a small bitmap once it is decoded; it then decodes the same image bytes again with
 * the argument 400 in the fragment's lifecycle scope, so both bitmaps reach the page together.
 */
package app.player.ui2

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.image.decodeInBackground
import app.landscape.LandscapePlaybackFragment

// 小图解码完成后，再次解码封面数据（参数 400），完成后将两张图一并交给页面显示
class AlbumArtLoadListener(
    private val target: LandscapePlaybackFragment,
    private val imageData: ByteArray?
) : (Bitmap) -> Unit {
    override fun invoke(small: Bitmap) {
        val processed = target
        // A null imageData returns here, so this path never calls setCoverBitmaps.
        decodeInBackground(
            processed.lifecycleScope,
            imageData ?: return,
            400,
            DispatchFunction(processed, small)
        )
    }
}
