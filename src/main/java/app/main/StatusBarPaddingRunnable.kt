/*
 * Sets the navigation view's top padding to the stored "status_bar_height" value, with 0 passed as
 * the default, keeping its other paddings.
 */
package app.main

import ink.trantor.coneplayer.MyApplication

class StatusBarPaddingRunnable(private val fragment: MainFragment2) : Runnable {
    override fun run() {
        val binding = fragment.binding2
        val nav = binding.navigationView
        val paddingLeft = nav.paddingLeft
        val height = MyApplication.GlobalPrefs.getGlobalInt("status_bar_height", 0)
        nav.setPadding(paddingLeft, height, nav.paddingRight, nav.paddingBottom)
    }
}
