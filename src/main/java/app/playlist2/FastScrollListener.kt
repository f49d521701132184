package app.playlist2

import animation2.disable
import animation2.enable
import com.l4digital.fastscroll.FastScroller

class FastScrollListener(private val fragment: FileListFragment) :
    FastScroller.FastScrollListener {
    /**
     * Swipe refresh stays disabled from the start of a fast scroll until its stop.
     */
    override fun onFastScrollStart(fastScroller: FastScroller) {
        fragment.binding8.swipeRefresh.isEnabled = false
    }

    override fun onFastScrollStop(fastScroller: FastScroller) {
        fragment.binding8.swipeRefresh.isEnabled = true
    }
}
