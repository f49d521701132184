package app.sort

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.attr.SelectableEntity

/**
 * RecyclerView 中每个排序菜单项的 ViewHolder。
 */
abstract class SortMenuViewHolder(
    rootView: View
) : RecyclerView.ViewHolder(rootView) {
    
    /**
     * 将选择状态的数据模型 [SelectableEntity]<[SortMenuItem]> 绑定到视图。
     */
    abstract fun bind(sortMenu: SelectableEntity<SortMenuItem>)
}
