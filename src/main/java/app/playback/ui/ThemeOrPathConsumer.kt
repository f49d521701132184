/*
 * Applies one of two updates chosen by kind. Kind 0 recolors the album fragment's favorite and
 * more buttons and its title and artist text from the color passed as the argument. Any other kind
 * writes the held path into the settings store passed as the argument, as homePicPath.
 */
package app.playback.ui

import android.content.res.ColorStateList
import animation2.animateTextColor
import animation2.createCircleDrawable
import animation2.withAlpha
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * payload and p1 must match kind: NormalAlbumFragment with an Int color for 0, otherwise a String path
 * with GlobalSettingsStore.
 */
class ThemeOrPathConsumer(private val payload: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val playerFragment = payload as NormalAlbumFragment
                val matColor = p1 as Int
                playerFragment.apply {
                    // Each button gets its own circle drawable built from the same faded color, so
                    // the two never share a drawable instance.
                    viewBinder.getIvFavorite().setBackgroundDrawable(
                        createCircleDrawable(MyApplication.GlobalPrefs.getInstance(),
                            matColor.withAlpha(60)
                        )
                    )
                    viewBinder.getIvMore().setBackgroundDrawable(
                        createCircleDrawable(MyApplication.GlobalPrefs.getInstance(),
                            matColor.withAlpha(60)
                        )
                    )
                    viewBinder.getTvArtist().animateTextColor(matColor)
                    viewBinder.getTvTitle().animateTextColor(matColor)
                    // Only the more icon is tinted, and the favorite icon's tint is not touched
                    // here. The stroke style is refreshed only after all the colors are set.
                    viewBinder.getIvMore().imageTintList = ColorStateList.valueOf(matColor)
                    playerFragment.updateStrokeStyle()
                }
            }
            else -> {
                val filePath = payload as String
                val appSettings = p1 as GlobalSettingsStore
                appSettings.homePicPath = filePath
            }
        }
    }
}
