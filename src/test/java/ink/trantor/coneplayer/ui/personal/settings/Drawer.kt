package ink.trantor.coneplayer.ui.personal.settings

import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.main.MainFragment2
import app.settings.handlers.SharedViewModelFragment
import app.ui.library.MusicLibraryCache
import ink.trantor.coneplayer.StartedApp
import playback.TestAudio.idleUntil

/**
 * Opens the drawer of the started app with the toolbar's drawer icon (the home's or the drawer page's),
 * taps the drawer's row of [itemId] as a user does, and returns the page it opens.
 */
inline fun <reified T : Fragment> StartedApp.openFromDrawer(itemId: Int): T {
    tapDrawerItem(itemId)
    idleUntil { find<T>()?.isResumed == true }
    return find<T>()!!
}

fun StartedApp.tapDrawerItem(itemId: Int) {
    val drawer = find<MainFragment2>()!!.binding2.drawerLayout
    idleUntil { find<MusicLibraryCache>()?.isResumed == true }
    // A drawer page's toolbar icon opens the drawer where the page covers the home's.
    val page = fragments().filterIsInstance<SharedViewModelFragment>().firstOrNull { it.isResumed }
    (page?.toolbarBinding?.toolBar ?: find<MusicLibraryCache>()!!.playbackRepository.toolbar).getChildAt(0).performClick()
    // Nothing is drawn here, so each frame's step of the drawer's slide (its computeScroll) is run as a drawn frame runs it.
    idleUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
    val navigation = find<MainFragment2>()!!.binding2.navigationView
    val title = navigation.menu.findItem(itemId).title!!
    fun row() = ArrayList<View>().also { navigation.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
    // The row may be below the drawer's header: the list is swiped up until it shows.
    val list = navigation.getChildAt(0) as RecyclerView
    idleUntil { row() != null || list.scrollBy(0, 48).let { false } }
    generateSequence(row()!!) { it.parent as? View }.first(View::hasOnClickListeners).performClick()
    idleUntil { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
}
