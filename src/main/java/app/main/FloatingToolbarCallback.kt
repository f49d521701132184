/*
 * On selection, passes 1 to the search view model's updateTab1 and fades in the floating toolbar.
 */
package app.main

import animation2.fadeIn
import app.ui.actions.MusicMenuFragment

class FloatingToolbarCallback(private val fragment: MainFragment2) : MusicMenuFragment.MenuCallback {
    override fun onSelect() {
        fragment.searchViewModel.updateTab1(1)
        val binding = fragment.binding2
        fadeIn(binding.floatingToolbar)
    }
}
