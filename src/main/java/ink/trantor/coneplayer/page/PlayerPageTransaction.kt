package ink.trantor.coneplayer.page

import androidx.fragment.app.FragmentManager
import app.player.ui2.AudioPlaybackFragment
import app.player.ui2.NowPlayingFragment
import app.player.ui2.PlayerFragment
import ink.trantor.coneplayer.R

/**
 * Follows the page-theme setting (playbackPageTheme: 0 classic, 1 compact, 2 modern): puts the
 * player page of the chosen theme into the main page's snapping container, unless it is there.
 */
class PlayerPageTransaction(private val fragment: MainFragment) : (Int?) -> Unit {
    override fun invoke(theme: Int?) = fragment.withChildFragmentManager { fragmentManager: FragmentManager ->
        val page = when (theme) {
            1 -> NowPlayingFragment()
            2 -> AudioPlaybackFragment()
            else -> PlayerFragment()
        }
        if (fragmentManager.findFragmentById(R.id.player_container)?.javaClass != page.javaClass) {
            fragmentManager.beginTransaction()
                .replace(R.id.player_container, page, "AudioPlaybackFragment")
                .commitAllowingStateLoss()
        }
    }
}
