/*
 * Binds a pinned favourite artist tile from a FavArtist record. Construction hooks the cover view
 * up to CoverImageLoader once for each holder. Each bind of a pinned-artist item sends taps and
 * long presses to the shared listener, sets the name and asks ArtworkUtils to load album art from
 * the item's audio path in the holder's scope. The root's squircle corners are set from
 * AppSettings on every bind, whatever the item type.
 */
package ink.trantor.coneplayer.ui.quickitem.artist

import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.actions.CoverImageLoader
import app.ui.binding2.ItemType
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import app.ui.binding.ListItemPinedFavBinding

class PinedArtistItemViewHolder(
    private val listItemMusicBinding: ListItemPinedFavBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding,scope,callback) {

    init {
        CoverImageLoader.applyCoverImage(
            listItemMusicBinding.cover,
            "aristCoverImage",
            listItemMusicBinding.cover,
        )
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType == ItemType.PINED_ARTIST_ITEM.dataType) {
            val data = item.data as FavArtist
            listItemMusicBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(absoluteAdapterPosition,listItemMusicBinding,item)
            }
            listItemMusicBinding.root.setOnLongClickListener {
               quickItemClickListener.onItemClick(item,listItemMusicBinding)
                // Returning true consumes the long press, so no click fires after it.
                true
            }
            listItemMusicBinding.title.text = data.artist
            ArtworkUtils.setAlbumArt(listItemMusicBinding.cover, item.getAudioPath(), scope)
        }
        listItemMusicBinding.root.setSquircleOutline(AppSettings.getGlobalCornerSizeInPx())
    }

    override fun needClipInDecoration()=false
}
