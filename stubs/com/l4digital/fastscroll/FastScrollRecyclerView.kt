/*
 * Stand-in for the FastScroll library (com.l4digital.fastscroll), which no registry here serves:
 * a RecyclerView with a FastScroller thumb. An adapter that is a FastScroller.SectionIndexer gives
 * the bubble its text.
 */
package com.l4digital.fastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val fastScroller = FastScroller(this).also {
        addItemDecoration(it)
        addOnItemTouchListener(it)
    }

    fun isFastScrollEnabled(): Boolean = fastScroller.isEnabled

    fun setFastScrollEnabled(enabled: Boolean) {
        fastScroller.isEnabled = enabled
        invalidate()
    }

    fun setFastScrollListener(listener: FastScroller.FastScrollListener?) {
        fastScroller.listener = listener
    }

    fun setSectionIndexer(sectionIndexer: FastScroller.SectionIndexer?) {
        fastScroller.sectionIndexer = sectionIndexer
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        setSectionIndexer(adapter as? FastScroller.SectionIndexer)
    }
}
