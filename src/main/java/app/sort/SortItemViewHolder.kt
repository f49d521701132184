/*
 * Binds one selectable row of the sort menu, either a sort field or a sort direction. It shows the
 * row's label and icon, highlights the selected row in the primary theme color with its indicator
 * shown, and draws the others in the secondary-container color with the indicator hidden. Only
 * unselected rows get a click listener, which wraps this holder and the bound entity.
 */
package app.sort

import android.view.View
import animation2.setImageTintAttr
import animation2.setTextColorAttr
import app.ui.attr.SelectableEntity
import app.ui.binding.ListItemSortMenuItemBinding
import ink.trantor.coneplayer.R

/**
 * RecyclerView 中排序或排序模式子项的 ViewHolder。
 */
class SortItemViewHolder(
    private val binding: ListItemSortMenuItemBinding,
    val callback: SortPanel.SortItemCallback
) : SortMenuViewHolder(binding.root) {
    
    override fun bind(sortMenu: SelectableEntity<SortMenuItem>) {
        val tvSelectedName = binding.tvSortItemName
        val tvSelectedIndicator = binding.selectedIndicator
        val ivIcon = binding.ivSortItemIcon
        tvSelectedName.text = sortMenu.innerEntity.label
        
        // 设置菜单项图标
        val sortItem = sortMenu.innerEntity
        // SortBy and SortMode are checked separately, so any other item type leaves the icon that
        // the recycled view last showed.
        if (sortItem is SortMenuItem.SortBy) {
            ivIcon.setImageResource(sortItem.iconRes)
        }
        if (sortItem is SortMenuItem.SortMode) {
            ivIcon.setImageResource(sortItem.iconRes)
        }
        
        // Both branches set the text color, the icon tint and the indicator visibility, so a
        // recycled holder never keeps the previous row's state.
        if (sortMenu.isSelected) {
            // 为选中状态加载高亮样式
            tvSelectedName.setTextColorAttr(android.R.attr.colorPrimary)
            ivIcon.setImageTintAttr(android.R.attr.colorPrimary)
            tvSelectedIndicator.visibility = View.VISIBLE
        } else {
            // 移除之前已选中的选项的高亮样式
            tvSelectedName.setTextColorAttr(R.attr.colorOnSecondaryContainer)
            ivIcon.setImageTintAttr(R.attr.colorOnSecondaryContainer)
            tvSelectedIndicator.visibility = View.GONE
        }
        
        // 为未选中的项设置点击事件，以便用户可以进行新的选择
        if (!sortMenu.isSelected) {
            binding.root.setOnClickListener(
                SortItemClickListener(
                    this,
                    sortMenu
                )
            )
        } else {
            // Clearing the listener stops a recycled view from keeping an earlier row's listener,
            // so tapping the current choice does nothing.
            binding.root.setOnClickListener(null)
        }
    }
}
