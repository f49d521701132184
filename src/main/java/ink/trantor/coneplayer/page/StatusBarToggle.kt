package ink.trantor.coneplayer.page

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Follows the "hide status bar" setting: the status bar hides while it is on.
 */
class StatusBarToggle(private val fragment: MainFragment) : (Boolean?) -> Unit {
    override fun invoke(hide: Boolean?) {
        val window = fragment.activity?.window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (hide == true) controller.hide(WindowInsetsCompat.Type.statusBars())
        else controller.show(WindowInsetsCompat.Type.statusBars())
    }
}
