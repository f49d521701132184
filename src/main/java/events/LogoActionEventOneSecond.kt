package events

import androidx.fragment.app.FragmentManager
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.page.MainFragment

/**
 * Puts the player page into the main page's snapping container.
 */
class LogoActionEventOneSecond(private val fragment: MainFragment, private val kind: Int) : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(R.id.player_container, app.player.ui2.PlayerFragment(), "PlayerFragment")
            .commitAllowingStateLoss()
    }
}
