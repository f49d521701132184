/*
 * Binds a pinned folder into a card. The title is the last segment of the folder's path, and cover
 * art loads from the item's audio path in the holder's scope. Click and long-click go to the
 * shared listener. The cover image call in init runs once per holder, while the rounded outline is
 * reapplied on every bind.
 */
package ink.trantor.coneplayer.ui.quickitem.dir

import app.ui.actions.CoverImageLoader
import animation2.setSquircleOutline
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.AppSettings
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import java.io.File
import app.ui.binding.ListItemPinedFavBinding

class PinedDirItemViewHolder(private val listItemMusicBinding: ListItemPinedFavBinding, scope: CoroutineScope, callback: ItemClickListener) : QuickViewHolder(listItemMusicBinding, scope, callback) {
    init {
        CoverImageLoader.applyCoverImage(listItemMusicBinding.cover, "dirCoverImage", listItemMusicBinding.cover)
    }

    override fun needClipInDecoration(): Boolean {
        return false
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType == ItemType.PINED_DIR_ITEM.dataType) {
            val entity = item.data as DirEntity
            listItemMusicBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(getAbsoluteAdapterPosition(), listItemMusicBinding, item)
            }
            listItemMusicBinding.root.setOnLongClickListener {
                getAbsoluteAdapterPosition()
                quickItemClickListener.onItemClick(item, listItemMusicBinding)
                true
            }
            // This uses File.name, so "/sdcard/Music/Pop" shows as "Pop" rather than the entity's
            // own name field.
            listItemMusicBinding.title.text = File(entity.absolutePath).name
            ArtworkUtils.setAlbumArt(listItemMusicBinding.cover, item.getAudioPath(), scope)
        }
        // This line sits outside the type check, so the corner radius from settings is applied
        // whatever item type is bound.
        listItemMusicBinding.root.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }
}
