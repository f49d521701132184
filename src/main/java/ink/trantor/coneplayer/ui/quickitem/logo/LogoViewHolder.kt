package ink.trantor.coneplayer.ui.quickitem.logo

import android.view.View
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemLogoBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One launcher icon to choose; the frame over it shows on the icon in use. A tap reports
 * onItemLongClick, which applies the icon.
 */
class LogoViewHolder(
    private val binding: ListItemLogoBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LogoEntity ?: return
        binding.avatar.setImageResource(data.logoRes)
        binding.cover.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        binding.rootView.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
    }
}
