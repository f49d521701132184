package app.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class EmptyFragmentListener(private val fragment: MainFragment2) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Every destination, emptyFragment or any other, passes true to the callback.
        val callback = fragment.backCallback
        when (destination.label) {
            "emptyFragment" -> {
                callback.isEnabled = true
                return
            }
        }
        // A drawer page's back press is this callback's: it goes above those that the main page and its
        // player page added after it, so one press leaves the drawer page.
        callback.remove()
        FragmentSetup(fragment).invoke()
        callback.isEnabled = true
    }
}
