package app.main

import M0.F_2
import M0.Y_2

class EmptyFragmentListener(private val fragment: MainFragment2) : F_2.b_2 {
    override fun a(
        controller: F_2,
        destination: Y_2
    ) {
        // Every destination, emptyFragment or any other, passes true to the callback.
        val callback = fragment.backCallback
        when (destination.d) {
            "emptyFragment" -> {
                callback.b(true)
                return
            }
        }
        callback.b(true)
    }
}
