/*
 * Defers the navigation for a tapped drawer menu item until the drawer has finished closing, then
 * unregisters itself so it runs once. The video library item fades lcmNavHostFragment in and only
 * returns the sub navigation stack to emptyFragment. Every other item fades that host out, and
 * each remaining listed item then resets the stack to emptyFragment and navigates to its own page
 * with the shared animations. Items not listed only fade the host out.
 */
package app.main

import androidx.navigation.NavOptions
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import animation2.fadeIn
import animation2.fadeOut
import ink.trantor.coneplayer.R

class MenuItemDrawerListener(private val menuItem: MenuItem, private val f: MainFragment2) : DrawerLayout.SimpleDrawerListener() {

    /**
     * Running on close means the fade and the page change start after the drawer is out of the
     * way.
     */
    override fun onDrawerClosed(drawerView: View) {
        // Pop transitions reuse the enter and exit animations.
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.lcm_enter)
            .setExitAnim(R.anim.lcm_exit)
            .setPopEnterAnim(R.anim.lcm_enter)
            .setPopExitAnim(R.anim.lcm_exit)
            .build()
        when (menuItem.itemId) {
            R.id.nav_video_library -> fadeIn(f.binding2.lcmNavHostFragment)
            else -> fadeOut(f.binding2.lcmNavHostFragment)
        }
        when (menuItem.itemId) {
            R.id.nav_video_library -> {
                // With inclusive false, emptyFragment itself stays on the stack as the base.
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.syncMenuChecked()
            }
            R.id.nav_music_library -> {
                // Popping first puts each drawer page directly on emptyFragment rather than on top
                // of the previous drawer page.
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentMusicRecord, null, options)
            }
            R.id.nav_artist_library -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentAlbum, null, options)
            }
            R.id.nav_artwork_library -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentCover, null, options)
            }
            R.id.nav_permission -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentPermission, null, options)
            }
            R.id.nav_theme -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentTheme, null, options)
            }
            R.id.nav_setting -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentSetting, null, options)
            }
            R.id.nav_playback_override -> {
                f.subNavController.popBackStack(R.id.emptyFragment, false)
                f.subNavController.navigate(R.id.fragmentMixOverride, null, options)
            }
        }
        // Removed after one run, so a later close of the drawer does not repeat this navigation.
        f.binding2.drawerLayout.removeDrawerListener(this)
    }
}
