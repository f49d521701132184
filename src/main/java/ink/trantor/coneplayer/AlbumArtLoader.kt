package ink.trantor.coneplayer

import android.app.Activity

/** Window colours for the app's activities. */
object AlbumArtLoader {
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
