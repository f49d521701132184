package app.ui.actions

import android.view.View
import animation2.setSquircleOutline
import ink.trantor.coneplayer.AppSettings

/**
 * Rounds a cover image to the app's corner radius (Settings > appearance); key names the cover.
 */
object CoverImageLoader {
    @JvmStatic
    fun applyCoverImage(view: View, key: String, target: View) {
        view.applyCoverImageRadius(key, target)
    }
}

fun View.applyCoverImageRadius(key: String, target: View) {
    target.setSquircleOutline(AppSettings.globalCornerRadius)
}
