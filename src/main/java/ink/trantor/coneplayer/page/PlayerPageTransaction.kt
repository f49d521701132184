package ink.trantor.coneplayer.page

import androidx.fragment.app.FragmentManager
import ink.trantor.coneplayer.R

/**
 * Puts the player page into the main page's snapping container.
 */
class PlayerPageTransaction : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(R.id.player_container, app.player.ui2.AudioPlaybackFragment(), "AudioPlaybackFragment")
            .commitAllowingStateLoss()
    }
}
