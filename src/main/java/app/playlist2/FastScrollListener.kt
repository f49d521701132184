package app.playlist2

import animation2.disable
import animation2.enable
import com.l4digital.fastscroll.FastScroller

class FastScrollListener(private val fragment: FileListFragment) :
    FastScroller.FastScrollListener {
    /**
     * Swipe refresh stays disabled from a call to a until the matching call to b.
     */
    override fun a(fastScroller: FastScroller) {
        fragment.binding8.swipeRefresh.isEnabled = false
    }

    override fun b(fastScroller: FastScroller) {
        fragment.binding8.swipeRefresh.isEnabled = true
    }
}
