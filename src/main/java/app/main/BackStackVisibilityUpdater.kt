/*
 * Ties the main fragment's back-press callback and overlay to the back-stack depth. Any entry
 * enables the callback and hides the overlay, and an empty stack reverses both.
 */
package app.main

import android.view.View
import androidx.fragment.app.FragmentManager
import animation2.fadeIn
import animation2.hide
import ink.trantor.coneplayer.page.MainFragment

class BackStackVisibilityUpdater(private val fragment: MainFragment) : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        val count = fragmentManager.backStackEntryCount
        if (count > 0) {
            fragment.backPressCallback.isEnabled = true
            fragment.binding.overlay.hide()
        } else {
            fragment.backPressCallback.isEnabled = false
            // The visibility check keeps fadeIn from running again while the overlay already
            // shows.
            if (fragment.binding.overlay.visibility != View.VISIBLE) {
                fragment.binding.overlay.fadeIn()
            }
        }
    }
}
