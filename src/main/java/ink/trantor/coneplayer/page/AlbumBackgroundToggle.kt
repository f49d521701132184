package ink.trantor.coneplayer.page

import android.graphics.Color

/**
 * Follows the "theme the player page with the album" setting: while it is off, the main page's
 * background carries no album colours.
 */
class AlbumBackgroundToggle(private val fragment: MainFragment) : (Any?) -> Unit {
    override fun invoke(withAlbum: Any?) {
        if (withAlbum != true) fragment.binding.backgroundView.setGradientColors(Color.TRANSPARENT, Color.TRANSPARENT)
    }
}
