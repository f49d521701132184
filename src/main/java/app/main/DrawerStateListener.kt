package app.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerStateListener(private val f: MainFragment2) : DrawerLayout.d_2 {
    override fun a(drawerView: View) {
        // Only a enables the back callback; b and c ignore events.
        f.backCallback.b(true)
    }

    override fun b(drawerView: View) {
    }

    override fun c(drawerView: View) {
    }
}
