package ink.trantor.coneplayer.ui.quickitem.audiocollection

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemPlaybackListAddBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The "new playlist" row; a tap reports onItemLongClick, which asks for the new playlist's name.
 */
class AddAudioCollectionViewHolder(
    private val binding: ListItemPlaybackListAddBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        binding.rootView.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
    }
}
