package ink.trantor.coneplayer.ui.quickitem.recentadded

import android.view.View
import animation2.setSquircleOutline
import animation2.setVisible
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.RecentAddedMusicBinding
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A recently added song. A tap reports a payload change with the play button's id (play it in the
 * list of all songs), a long press a child click with that id (its menu).
 */
class RecentAddedMusicItemHolder(
    private val binding: RecentAddedMusicBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    init {
        binding.cover.setSquircleOutline(AppSettings.globalCornerRadius)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? AudioMediaEntity ?: return
        binding.title.text = data.title
        binding.artist.text = data.artist
        binding.ratingView.rating = data.rating
        binding.ratingView.setVisible(data.rating > 0)
        ArtworkUtils.setAlbumArt(binding.cover, data.data, scope)
        binding.root.setOnClickListener { onItemClick(this, item, it) }
        binding.root.setOnLongClickListener {
            quickItemClickListener.onItemChildClick(binding.view.id, binding, item)
            true
        }
    }

    companion object {
        @JvmStatic
        fun onItemClick(holder: RecentAddedMusicItemHolder, item: QuickItem, view: View) {
            holder.quickItemClickListener.onItemPayloadChanged(item, holder.binding.view.id, holder.binding, null)
        }
    }
}
