package ink.trantor.coneplayer.ui.personal.settings

import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import app.main.MainFragment2
import ink.trantor.coneplayer.StartedApp
import playback.TestAudio.idleUntil

/** Opens the drawer of the started app, picks [itemId] as a user does, and returns the page it opens. */
inline fun <reified T : Fragment> StartedApp.openFromDrawer(itemId: Int): T {
    val shell = find<MainFragment2>()!!
    shell.binding2.drawerLayout.openDrawer(GravityCompat.START, false)
    shell.binding2.navigationView.menu.performIdentifierAction(itemId, 0)
    // The drawer's closing slide is never drawn here, so it is ended at once, as a finished slide ends it.
    shell.binding2.drawerLayout.closeDrawer(GravityCompat.START, false)
    idleUntil { find<T>()?.isResumed == true }
    return find<T>()!!
}
