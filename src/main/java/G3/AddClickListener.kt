package G3

import android.view.View

/** The locate button of a playlist sheet: scrolls to the song that is playing, if it is listed. */
class AddClickListener(private val fragment: PlaybackListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val position = fragment.adapter.selectedIndex()
        if (position != -1) fragment.binding?.selectionList?.recyclerView?.smoothScrollToPosition(position)
    }
}
