package util

import android.view.View
import animation2.setRoundedOutline

/**
 * Outline helpers under the class name that their callers use.
 */
object ViewOutlineUtils {
    /** Clips the view to a rounded rectangle whose corners have [radius] pixels. */
    @JvmStatic
    fun applyCircleOutline(view: View, radius: Int) = view.setRoundedOutline(radius.toFloat())
}
