package app.media.functions

/**
 * Takes the row of the first favourite song that matches the search (-1: none) and scrolls it to
 * a third of the list's height.
 */
class PageResult(private val fragment: AudioListFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index == -1) return
        fragment.layoutManager?.scrollToPositionWithOffset(index, (fragment.binding?.recyclerWrapper?.height ?: 600) / 3)
    }
}
