package ink.trantor.coneplayer.ui.quickitem.library

import android.content.res.ColorStateList
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.AudioEntranceBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One entrance of the library block (songs, albums, ...). A tap reports the entrance as a payload
 * change with its view's id, which opens its list; a long press reports a child click with the
 * same id, which continues the last playback.
 */
class LibraryEntranceViewHolder(
    private val binding: AudioEntranceBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LibraryEntity ?: return
        binding.title.text = data.title
        binding.icon.setImageResource(data.drawable)
        binding.icon.imageTintList = ColorStateList.valueOf(data.color)
        binding.view.setOnClickListener {
            quickItemClickListener.onItemPayloadChanged(item, binding.view.id, binding, null)
        }
        binding.view.setOnLongClickListener {
            quickItemClickListener.onItemChildClick(binding.view.id, binding, item)
            true
        }
    }
}
