package ui.audiolist

/** Takes the row of the first song that matches the search (-1: none) and scrolls the list to it. */
class SearchResultCallback(private val fragment: BaseAudioListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index != -1) fragment.selectItems(index)
    }
}
