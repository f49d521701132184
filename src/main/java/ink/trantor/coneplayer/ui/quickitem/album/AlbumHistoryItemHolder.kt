/*
 * Binds one album-history row. It loads album art and a gradient background through callbacks and
 * shows the title and album joined by a middle dot. Row and menu-button clicks go to the callback
 * with the holder's position at click time. It also follows the root view's mask rectangle, fading
 * and shifting the title and menu button by its left edge.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import ink.trantor.quickui.quickadapter.QuickViewHolder
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.coneplayer.AlbumArtLoader
import animation2.dpToPx
import math.lerp
import app.quickadapter.QuickItem
import quickitem.QuickItemClickListener
import databinding.ListItemAlbumHistoryBinding

class AlbumHistoryItemHolder(
    private val listItemAlbumHistoryBinding: ListItemAlbumHistoryBinding,
    private val callback: QuickItemClickListener
) : QuickViewHolder(listItemAlbumHistoryBinding, callback) {
    override fun bind(item: QuickItem) {
        // Only items of type 1 are bound; for any other type, every view and listener stays as an
        // earlier bind left it.
        if (item.type == 1){
            listItemAlbumHistoryBinding.ivAlbum.setCardRadius(listItemAlbumHistoryBinding.root.context.resources.dpToPx(5))
            val data = item.data as AlbumHistoryEntity

            AlbumArtLoader.loadAlbumArt(data.albumId, itemView.context) { drawable ->
                listItemAlbumHistoryBinding.ivAlbum.setDrawable(drawable, true)
            }

            AlbumArtLoader.loadAlbumGradient(data.albumId, itemView.context) { drawable,gradientStartColor,gradientEndColor ->
                listItemAlbumHistoryBinding.cardBackground.background = drawable
                // The gradient's start colour is reused as the title colour, so the text matches
                // its background.
                listItemAlbumHistoryBinding.tvTitle.setTextColor(gradientStartColor)
            }

            listItemAlbumHistoryBinding.tvTitle.text = "${data.audioTitle}·${data.album}"
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // moves made since binding.
            listItemAlbumHistoryBinding.root.setOnClickListener {
                callback.onItemClick(
                    adapterPosition,
                    item,
                    listItemAlbumHistoryBinding
                )
            }

            listItemAlbumHistoryBinding.btnMenu.setOnClickListener {
                callback.onChildClick(
                    adapterPosition,
                    item,
                    listItemAlbumHistoryBinding.btnMenu.id,
                    listItemAlbumHistoryBinding
                )
            }

            // Fade and slide the title and menu button as the mask moves, relative to the largest offset seen
            var maxLeft = 150f
            // maxLeft is a fresh local on each bind, so the largest offset is tracked per bound
            // item, starting from 150.
            listItemAlbumHistoryBinding.root.setOnMaskChangedListener { drawingRect ->
                if (drawingRect.left > maxLeft){
                    maxLeft = drawingRect.left
                }

                // Example: with maxLeft 150 and left 75 the ratio is 0.5, giving alpha 0.5; at
                // left equal to maxLeft both views are fully transparent.
                listItemAlbumHistoryBinding.btnMenu.alpha = lerp(1f,0f,drawingRect.left/maxLeft)
                listItemAlbumHistoryBinding.btnMenu.translationX = drawingRect.left

                listItemAlbumHistoryBinding.tvTitle.alpha = lerp(1f,0f,drawingRect.left/maxLeft)
                listItemAlbumHistoryBinding.tvTitle.translationX = drawingRect.left
            }
        }
    }
}
