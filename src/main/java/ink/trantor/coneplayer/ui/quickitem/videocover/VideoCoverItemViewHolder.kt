/*
 * Binds a VideoCoverEntity into an ItemVideoCoverBinding row. The immersive flag picks the date's
 * trailing icon, and the current search word is highlighted in album and artist. A tap goes to the
 * shared click listener with the adapter position, binding and item.
 */
package ink.trantor.coneplayer.ui.quickitem.videocover

import app.image.highlightKeyword

import animation2.resolveThemeColor

import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem


import app.ui.binding.ItemVideoCoverBinding
import kotlinx.coroutines.CoroutineScope

class VideoCoverItemViewHolder(
    private val binding: ItemVideoCoverBinding,
    scope: CoroutineScope, callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val videoCover = item.data
        if (videoCover is VideoCoverEntity) {
            if (videoCover.isImmersive) {
                // The arguments are left, top, right, bottom, so the icon sits right of the date:
                // ic_show when immersive, otherwise ic_hide.
                binding.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show, 0)
            } else {
                binding.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide, 0)
            }
            val highlightWord = item.highLightWord
            // A blank word resets plain text so a reused view drops an earlier highlight.
            // Otherwise matches are colored with the theme's colorError.
            if (highlightWord.isNotBlank()) {
                binding.album.text = videoCover.album.highlightKeyword(resolveThemeColor(itemView.context, android.R.attr.colorError), highlightWord)
                binding.artist.text = videoCover.artist.highlightKeyword(resolveThemeColor(itemView.context, android.R.attr.colorError), highlightWord)
            } else {
                binding.album.text = videoCover.album
                binding.artist.text = videoCover.artist
            }
            binding.date.text = videoCover.date
            binding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
            }
        }
    }
}
