package util

import android.content.res.Resources
import animation2.dpToPx

/**
 * dp to pixel conversions under the class name that their callers use.
 */
object DimensionUtils {
    @JvmStatic
    fun dp2px(dp: Float, resources: Resources): Float = dp.dpToPx(resources)

    /** Whole pixels, rounded as dimension sizes are, and at least 1 for a non-zero size. */
    @JvmStatic
    fun dp2pxSize(dp: Float, resources: Resources): Int {
        val px = dp.dpToPx(resources)
        return if (px > 0f && px < 1f) 1 else (px + 0.5f).toInt()
    }
}
