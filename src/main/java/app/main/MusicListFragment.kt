package app.main

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView

/**
 * A drawer item was chosen: the drawer closes, and once it has closed the item's page opens.
 */
class MusicListFragment(private val fragment: MainFragment2) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        fragment.binding2.drawerLayout.addDrawerListener(MenuItemDrawerListener(item, fragment))
        fragment.binding2.drawerLayout.closeDrawers()
        return true
    }
}
