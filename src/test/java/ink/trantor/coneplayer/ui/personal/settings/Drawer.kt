package ink.trantor.coneplayer.ui.personal.settings

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.main.MainFragment2
import app.ui.library.MusicLibraryCache
import ink.trantor.coneplayer.StartedApp
import playback.TestAudio.idleUntil

/**
 * Opens the drawer of the started app with the home toolbar's drawer icon, taps the drawer's row
 * of [itemId] as a user does, and returns the page it opens.
 */
inline fun <reified T : Fragment> StartedApp.openFromDrawer(itemId: Int): T {
    tapDrawerItem(itemId)
    idleUntil { find<T>()?.isResumed == true }
    return find<T>()!!
}

fun StartedApp.tapDrawerItem(itemId: Int) {
    val drawer = find<MainFragment2>()!!.binding2.drawerLayout
    var sliding = false
    val listener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerStateChanged(newState: Int) { sliding = sliding || newState == DrawerLayout.STATE_SETTLING }
    }
    drawer.addDrawerListener(listener)
    idleUntil { find<MusicLibraryCache>()?.isResumed == true }
    find<MusicLibraryCache>()!!.playbackRepository.toolbar.getChildAt(0).performClick()
    idleUntil { sliding }
    drawer.removeDrawerListener(listener)
    // The drawer's slides are never drawn here, so each is ended at once, as a finished slide ends it.
    drawer.openDrawer(GravityCompat.START, false)
    val navigation = find<MainFragment2>()!!.binding2.navigationView
    val title = navigation.menu.findItem(itemId).title!!
    fun row() = ArrayList<View>().also { navigation.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
    // The row may be below the drawer's header: the list is swiped up until it shows.
    val list = navigation.getChildAt(0) as RecyclerView
    idleUntil { row() != null || list.scrollBy(0, 48).let { false } }
    generateSequence(row()!!) { it.parent as? View }.first(View::hasOnClickListeners).performClick()
    drawer.closeDrawer(GravityCompat.START, false)
}
