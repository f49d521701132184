/*
 * A FastScrollRecyclerView usable from XML inflation, always passing zero as the default style
 * attribute.
 */
package ink.trantor.android.base.ui.quickadapter

import android.content.Context
import android.util.AttributeSet
import com.l4digital.fastscroll.FastScrollRecyclerView

class QuickRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FastScrollRecyclerView(context, attrs, 0)
