package ui.audiolist

/**
 * Scrolls the list to the row that a search found; nothing happens when no row matched.
 */
class SearchResultCallback(private val fragment: BaseAudioListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index >= 0) fragment.selectItems(index)
    }
}
