package app.main

import M0.F_2
import M0.Y_2

/**
 * Every destination, including mainFragment, leaves state unchanged.
 */
class MainDestinationListener : F_2.b_2 {
    override fun a(
        controller: F_2,
        destination: Y_2
    ) {
        // The main destination needs no handling.
        when (destination.d) {
            "mainFragment" -> {
            }
        }
    }
}
