/*
 * Callback that receives the second decoded bitmap and hands it, together with the small bitmap
 * captured at construction, to LandscapePlaybackFragment.setCoverBitmaps.
 */
package app.player.ui2

import android.graphics.Bitmap
import app.landscape.LandscapePlaybackFragment

// 按 kind 分派：0 为封面图设置回调
class DispatchFunction : (Any?) -> Unit {
    /**
     * The single constructor sets this to 0, and invoke takes the same branch whatever the value.
     */
    private val kind: Int
    private val target: Any?
    private val argument: Any?

    constructor(target: LandscapePlaybackFragment, small: Bitmap) {
        this.kind = 0
        this.target = target
        this.argument = small
    }

    /**
     * A non-Bitmap argument fails the cast with ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            else -> {
                // Here it must be the second decoded Bitmap.
                val small = argument as Bitmap
                (target as LandscapePlaybackFragment).setCoverBitmaps(small, it as Bitmap)
            }
        }
    }
}
