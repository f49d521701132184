package events

import android.graphics.Color
import ink.trantor.coneplayer.page.MainFragment

/**
 * Follows the "theme the player page with the album" setting: while it is off, the main page's
 * background carries no album colours.
 */
class LogoActionEventThreeSeconds(private val fragment: MainFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(withAlbum: Any?) {
        if (withAlbum != true) fragment.binding.backgroundView.setGradientColors(Color.TRANSPARENT, Color.TRANSPARENT)
    }
}
