/*
 * Binds the row that holds the play and shuffle buttons; it shows no item data and only forwards
 * each button's clicks.
 */
package ink.trantor.coneplayer.ui.quickitem.music

import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.QuickItem
import quickitem.QuickItemClickListener
import databinding.ListItemMusicShufflePlayBinding

class ShufflePlayViewHolder(
    private val listItemMusicShufflePlayBinding: ListItemMusicShufflePlayBinding,
    private val callback: QuickItemClickListener
) : QuickViewHolder(listItemMusicShufflePlayBinding, callback) {
    /**
     * Both buttons report through onChildClick with the same item, so the receiver tells them
     * apart only by the view id passed; adapterPosition is read at click time.
     */
    override fun bind(item: QuickItem) {
        listItemMusicShufflePlayBinding.btnPlay.setOnClickListener {
            callback.onChildClick(
                adapterPosition,
                item,
                listItemMusicShufflePlayBinding.btnPlay.id,
                listItemMusicShufflePlayBinding
            )
        }
        listItemMusicShufflePlayBinding.btnShuffle.setOnClickListener {
            callback.onChildClick(
                adapterPosition,
                item,
                listItemMusicShufflePlayBinding.btnShuffle.id,
                listItemMusicShufflePlayBinding
            )
        }
    }
}
