package events

import android.view.WindowManager
import ink.trantor.coneplayer.page.MainFragment

/**
 * Follows the "keep screen on" setting on the main page's window.
 */
class PlayerFragment(private val fragment: MainFragment, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(keepOn: Boolean?) {
        val window = fragment.activity?.window ?: return
        if (keepOn == true) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
