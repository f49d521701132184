/*
 * Pops the fragment back stack when it has entries; otherwise passes a BackStackPopAction to the
 * main fragment's runIfAdded.
 */
package app.main

import androidx.fragment.app.FragmentManager
import ink.trantor.coneplayer.page.MainFragment

class BackStackNavigator(private val fragment: MainFragment) : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            fragment.runIfAdded(BackStackPopAction(fragment))
        }
    }
}
