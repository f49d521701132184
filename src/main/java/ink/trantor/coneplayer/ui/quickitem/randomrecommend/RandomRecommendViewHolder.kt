/*
 * Shows a RandomRecommendEntity's songs in an inner grid of three horizontal rows, fed by the
 * holder's own QuickItemAdapter. bind stores the entity in a field. The inner adapter's listener
 * reads that field when a song is tapped or long pressed, and forwards the event to the entity's
 * callbacks. An empty list hides the grid and plays the empty animation instead.
 */
package ink.trantor.coneplayer.ui.quickitem.randomrecommend

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.hide
import animation2.show
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.ListItemRandomRecommendBinding
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import viewbinding.ItemViewBinding

/**
 * The random walk block: its songs in three rows that scroll sideways. A tap on a song hands the
 * entity the pair (songs, index), a long press the song; with no songs the empty animation plays.
 */
class RandomRecommendViewHolder(
    private val binding: ListItemRandomRecommendBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    private var entity: RandomRecommendEntity? = null

    private val audioAdapter = QuickItemAdapter(scope, object : ItemClickListener {
        override fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            val data = entity ?: return
            // Finds the song by equality in the current list; a song that is not in it gives -1
            // and reports nothing.
            val index = data.audioList.indexOf(item.data)
            if (index >= 0) data.onItemClick(Pair(data.audioList, index))
        }

        // Inner onItemClick is passed to the entity's onItemLongClick with the song; data that is
        // not a song is ignored.
        override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
            val audio = item.data as? AudioMediaEntity ?: return
            entity?.onItemLongClick?.invoke(audio)
        }
    })

    init {
        binding.wrapper.adapter = audioAdapter
        // With 3 spans and HORIZONTAL, songs fill a column of three top to bottom and then move on
        // to the next column, e.g. songs 0 to 2 form the first column and songs 3 to 5 the second.
        binding.wrapper.layoutManager = GridLayoutManager(binding.root.context, 3, RecyclerView.HORIZONTAL, false)
        binding.wrapper.isFastScrollEnabled = false
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? RandomRecommendEntity ?: return
        entity = data
        if (data.audioList.isEmpty()) {
            binding.wrapper.hide()
            binding.animEmpty.show()
            binding.animEmpty.playAnimation()
        } else {
            binding.animEmpty.pauseAnimation()
            binding.animEmpty.hide()
            binding.wrapper.show()
            audioAdapter.submitList(data.audioList.map {
                QuickItem(ItemType.AudioItemType.dataType, ItemType.AudioItemType.viewType, it)
            })
        }
    }
}
