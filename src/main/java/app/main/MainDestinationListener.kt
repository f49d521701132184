/*
 * Listens for navigation destination changes; the "mainFragment" branch is empty and other labels
 * have no branch, so no destination triggers any action.
 */
package app.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class MainDestinationListener : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The main destination needs no handling.
        when (destination.label) {
            "mainFragment" -> {
            }
        }
    }
}
