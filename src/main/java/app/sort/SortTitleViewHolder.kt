/*
 * Binds a header row of the sort menu by showing only the entry's label and ignoring its selection
 * state.
 */
package app.sort

import app.ui.attr.SelectableEntity
import app.ui.binding.ConstraintTextCardBinding

/**
 * RecyclerView 中排序或排序模式标题栏的 ViewHolder。
 */
class SortTitleViewHolder(
    private val binding: ConstraintTextCardBinding
) : SortMenuViewHolder(binding.root) {
    
    override fun bind(sortMenu: SelectableEntity<SortMenuItem>) {
        binding.text.text = sortMenu.innerEntity.label
    }
}
