package ink.trantor.coneplayer.page

import android.view.WindowManager

/**
 * Follows the "keep screen on" setting on the main page's window.
 */
class KeepScreenOnToggle(private val fragment: MainFragment) : (Boolean?) -> Unit {
    override fun invoke(keepOn: Boolean?) {
        val window = fragment.activity?.window ?: return
        if (keepOn == true) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
