package ink.trantor.coneplayer.ui.quickitem.recentadded

import android.view.View
import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.RecentAddedAlbumBinding
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A recently added album: the cover of its first song, the album, its artist and its song count.
 * A tap on the cover reports a payload change with the cover's id, which opens the album.
 */
class RecentAddedAlbumItemHolder(
    private val binding: RecentAddedAlbumBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    init {
        binding.albumView.setSquircleOutline(AppSettings.globalCornerRadius)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? RecentAlbumEntity ?: return
        val first = data.audioList.firstOrNull() ?: return
        binding.title.text = first.album
        binding.subtitle.text = first.albumArtist
        binding.info.text = data.audioList.size.toString()
        ArtworkUtils.setAlbumArt(binding.albumView, first.data, scope)
        binding.albumView.setOnClickListener { onItemClick(this, item, it) }
    }

    companion object {
        @JvmStatic
        fun onItemClick(holder: RecentAddedAlbumItemHolder, item: QuickItem, view: View) {
            holder.quickItemClickListener.onItemPayloadChanged(item, view.id, holder.binding, null)
        }
    }
}
