package events

import ink.trantor.coneplayer.page.MainFragment

/**
 * Follows the selected tab: tab 0 is the library home, so the player page folds down to its mini
 * controller if it is open.
 */
class MusicListFragment(private val fragment: MainFragment, private val kind: Int) : (Int?) -> Unit {
    override fun invoke(tab: Int?) {
        val container = fragment.binding.playbackPageContainer
        if (tab == 0 && container.currentPage != 1 && container.isLaidOut) container.snapBack()
    }
}
