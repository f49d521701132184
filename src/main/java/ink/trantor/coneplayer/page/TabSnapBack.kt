package ink.trantor.coneplayer.page


/**
 * Follows the selected tab: tab 0 is the library home, so the player page folds down to its mini
 * controller if it is open.
 */
class TabSnapBack(private val fragment: MainFragment) : (Int?) -> Unit {
    override fun invoke(tab: Int?) {
        val container = fragment.binding.playbackPageContainer
        if (tab == 0 && container.currentPage != 1 && container.isLaidOut) container.snapBack()
    }
}
