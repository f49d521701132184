package app.main

import M0.e0_2
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import animation2.fadeIn
import animation2.fadeOut

class MenuItemDrawerListener(private val menuItem: MenuItem, private val f: MainFragment2) : DrawerLayout.d_2 {
    override fun a(drawerView: View) {
    }

    /**
     * All navigation for the chosen item runs here, after which the listener removes itself.
     */
    override fun b(drawerView: View) {
        // Pop transitions reuse the enter and exit animations.
        val options = e0_2(
            false,
            false,
            -1,
            false,
            false,
            R.anim.lcm_enter,
            R.anim.lcm_exit,
            R.anim.lcm_enter,
            R.anim.lcm_exit
        )
        // Only the video library shows the nav host; every other item, unknown ids included, fades
        // it out.
        when (menuItem.itemId) {
            R.id.nav_video_library -> fadeIn(f.binding2.lcmNavHostFragment)
            else -> fadeOut(f.binding2.lcmNavHostFragment)
        }
        when (menuItem.itemId) {
            // Video library navigates nowhere past emptyFragment and only resyncs the checked menu
            // item.
            R.id.nav_video_library -> {
                // Each branch calls d with emptyFragment before c, so the target is always reached
                // from the same starting point.
                f.subNavController.d(R.id.emptyFragment, false)
                syncMenuChecked(f)
            }
            R.id.nav_music_library -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentMusicRecord, options)
            }
            R.id.nav_artist_library -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentAlbum, options)
            }
            R.id.nav_artwork_library -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentCover, options)
            }
            R.id.nav_permission -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentPermission, options)
            }
            R.id.nav_theme -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentTheme, options)
            }
            R.id.nav_setting -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentSetting, options)
            }
            R.id.nav_playback_override -> {
                f.subNavController.d(R.id.emptyFragment, false)
                f.subNavController.c(R.id.fragmentMixOverride, options)
            }
        }
        // If the listener list is null, this listener stays registered and can run again.
        val listeners = f.binding2.drawerLayout.t ?: return
        // Removed after one run, so a later b on the drawer does not repeat this navigation.
        listeners.remove(this)
    }

    override fun c(drawerView: View) {
    }
}
