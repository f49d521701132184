package app.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerStateListener(private val f: MainFragment2) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        // Only opening enables the back callback; other drawer events are ignored.
        f.backCallback.isEnabled = true
    }
}
