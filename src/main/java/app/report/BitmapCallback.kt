package app.report

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import ink.trantor.coneplayer.MainActivity

/**
 * Kind 3, the one the app builds, is MainActivity's hide-navigation-bar switch: true hides the
 * navigation bars (a swipe brings them back for a moment), false shows them again.
 */
class BitmapCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val activity = target as MainActivity
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (p1 as Boolean) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.navigationBars())
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars())
        }
        return Unit
    }
}
