package ink.trantor.coneplayer.ui.quickitem.audiocollection

import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import ui.binding.ImageTextBinding

/**
 * A pinned playlist tile of the home page, with the cover of its item's audio path. A tap reports
 * onItemLongClick (open the playlist), a long press onItemClick (play it).
 */
class PinedPlaybackListItemViewHolder(
    private val binding: ImageTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? PlaylistWithSongCount ?: return
        binding.text.text = data.name
        ArtworkUtils.setAlbumArt(binding.image, item.getAudioPath(), scope)
        binding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
        binding.root.setOnLongClickListener {
            quickItemClickListener.onItemClick(item, binding)
            true
        }
        binding.root.setSquircleOutline(AppSettings.globalCornerRadius)
    }

    override fun needClipInDecoration() = false
}
