package app.text

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Window settings of fullscreen mode.
 */
@RequiresApi(Build.VERSION_CODES.R)
object WindowHelper {
    /** Lets the content lay out under the space of the hidden system bars. */
    fun applyFullscreen(window: Window) {
        window.setDecorFitsSystemWindows(false)
    }
}
