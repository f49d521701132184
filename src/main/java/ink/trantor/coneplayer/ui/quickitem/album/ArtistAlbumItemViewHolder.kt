/*
 * Shows only the album name of an AlbumEntity in an icon-and-text row, and only for
 * ARTIST_ALBUM_ITEM items.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ItemIconTextBinding
import app.ui.binding2.ItemType
import kotlinx.coroutines.CoroutineScope

class ArtistAlbumItemViewHolder(
    private val listItemArtistAlbumBinding: ItemIconTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemArtistAlbumBinding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType==ItemType.ARTIST_ALBUM_ITEM.dataType)
        {
            // Safe cast: any other payload leaves the text as the recycled view last held it
            // instead of throwing.
            val entity=item.data as? AlbumEntity
            entity?.let {
                listItemArtistAlbumBinding.text.text = it.album
            }
        }
    }

}
