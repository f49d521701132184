/*
 * Binds a pinned favourite album card from a FavAlbum payload: its title, its cover loaded through
 * ArtworkUtils from the item's audio path, and tap and long-press on the whole card routed to the
 * shared listener. CoverImageLoader is applied to the cover once per holder in init, and the
 * squircle outline is reapplied on every bind.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.ui.actions.CoverImageLoader
import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import kotlinx.coroutines.CoroutineScope
import app.ui.binding.ListItemPinedFavBinding

class PinedAlbumItemViewHolder(
    private val listItemMusicBinding: ListItemPinedFavBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {

    override fun needClipInDecoration(): Boolean {
        return false
    }

    init {
        val albumCoverImage=listItemMusicBinding.cover
        CoverImageLoader.applyCoverImage(albumCoverImage,"albumCoverImage",albumCoverImage)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Other data types skip the cast, listeners and text, so they keep whatever the recycled
        // card last showed; only the outline below still runs.
        if (item.dataType==ItemType.PINED_ALBUM_ITEM.dataType){
            val album=item.data as FavAlbum
            listItemMusicBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(adapterPosition,listItemMusicBinding,item)
            }
            listItemMusicBinding.root.setOnLongClickListener {
                adapterPosition
                quickItemClickListener.onItemClick(item, listItemMusicBinding)
                true
            }
            listItemMusicBinding.title.text = album.album
            ArtworkUtils.setAlbumArt(listItemMusicBinding.cover,item.getAudioPath(),scope)//调用ArtworkUtils
        }
        listItemMusicBinding.root.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }

}
