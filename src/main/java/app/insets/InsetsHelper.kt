package app.insets

import android.os.Build
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/**
 * How hidden system bars behave in fullscreen.
 */
@RequiresApi(Build.VERSION_CODES.R)
object InsetsHelper {
    /** Hidden bars come back for a moment with a swipe from the edge, then hide again. */
    fun applyBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
