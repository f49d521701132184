package ink.trantor.coneplayer.ui.quickitem.pined

import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.actions.CoverImageLoader
import app.ui.binding.ListItemPinedFavBinding
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.store.PlaybackList
import ink.trantor.coneplayer.ui.quickitem.library.LibraryTopClipEntranceEntity
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A pinned tile of the home page that is no artist, album or folder: Favourites, Top and
 * Five-star (a PlaybackList or PlaylistWithSongCount, shown with the cover of its item's audio path) and the white noise
 * and heat calendar entrances (shown with their icon). A tap reports onItemLongClick, a long
 * press onItemClick, as the other pinned tiles do.
 */
class PinedFavItemViewHolder(
    private val binding: ListItemPinedFavBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    init {
        CoverImageLoader.applyCoverImage(binding.cover, "pinedCover", binding.cover)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        when (val data = item.data) {
            is PlaybackList -> {
                binding.title.text = data.name
                ArtworkUtils.setAlbumArt(binding.cover, item.getAudioPath(), scope)
            }
            is PlaylistWithSongCount -> {
                binding.title.text = data.name
                ArtworkUtils.setAlbumArt(binding.cover, item.getAudioPath(), scope)
            }
            is LibraryTopClipEntranceEntity -> {
                binding.title.text = data.title
                binding.cover.setImageResource(data.drawable)
            }
            else -> return
        }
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
