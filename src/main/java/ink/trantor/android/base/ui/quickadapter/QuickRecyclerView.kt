package ink.trantor.android.base.ui.quickadapter

import android.content.Context
import android.util.AttributeSet
import widget.BaseRecyclerView

/**
 * Passes 0 as defStyleAttr, so no theme default style attribute is resolved.
 */
class QuickRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseRecyclerView(context, attrs, 0)
