/*
 * Renders one recent-history entry as a cover, a title and a small tag naming what kind of entry
 * it is. The constructor prepares the cover view and shapes the tag once. bind fills the title and
 * tag from the entry's listType, loads artwork and wires two taps. Both taps go to the shared
 * ItemClickListener: the cover reports through onItemLongClick and the click area through
 * onItemPayloadChanged, and HistoryBlockViewHolder turns these into browsing or resuming playback.
 */
package ink.trantor.coneplayer.ui.quickitem.history

import animation2.resolveThemeColor
import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.actions.CoverImageLoader
import app.ui.binding.AlbumHistoryBinding
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope

class AlbumHistoryItemHolder(
    private val listItemAlbumHistoryBinding: AlbumHistoryBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) :
    QuickViewHolder(listItemAlbumHistoryBinding, scope, callback) {
    /**
     * Runs once per holder rather than per bind, so the cover setup and tag outline stay in place
     * when the view is recycled; the outline gets half of AppSettings.globalCornerRadius, e.g. 16
     * gives 8.
     */
    init {
        CoverImageLoader.applyCoverImage(
            listItemAlbumHistoryBinding.ivAlbum,
            "ivAlbum",
            listItemAlbumHistoryBinding.ivAlbum
        )
        listItemAlbumHistoryBinding.historyTag.setSquircleOutline(AppSettings.globalCornerRadius / 2f)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Items of any other data or view type get only the base bind and keep whatever this view
        // showed before.
        if (item.dataType == ItemType.ALBUM_HISTORY_ITEM.dataType && item.viewType == ItemType.ALBUM_HISTORY_ITEM.viewType) {
            val data = item.data as AlbumHistoryEntity
            // Values outside 0 to 4 match no branch, so a recycled view keeps the title and tag
            // from its previous entry.
            when (data.listType) {
                0 -> {
                    listItemAlbumHistoryBinding.tvTitle.text = data.album
                    listItemAlbumHistoryBinding.historyTag.setText(R.string.str_album)
                }

                1 -> {
                    listItemAlbumHistoryBinding.tvTitle.text = data.artist
                    listItemAlbumHistoryBinding.historyTag.setText(R.string.str_artist)
                }

                2 -> {
                    // Only the last path segment is shown, e.g. a dir of /music/rock gives rock.
                    listItemAlbumHistoryBinding.tvTitle.text = File(data.dir).name
                    listItemAlbumHistoryBinding.historyTag.setText(R.string.str_dir)
                }

                3 -> {
                    listItemAlbumHistoryBinding.tvTitle.text = data.playbackListName
                    listItemAlbumHistoryBinding.historyTag.setText(R.string.str_playlist)
                }

                4 -> {
                    listItemAlbumHistoryBinding.tvTitle.text = data.genre
                    listItemAlbumHistoryBinding.historyTag.setText(R.string.str_genre)
                }
            }
            // Artwork always comes from the entry's audioPath, whatever its listType, and loads in
            // the holder's scope.
            ArtworkUtils.setAlbumArt(listItemAlbumHistoryBinding.ivAlbum, data.audioPath, scope)
            listItemAlbumHistoryBinding.historyTag.setTextColor(
                listItemAlbumHistoryBinding.root.context.resolveThemeColor(
                    R.attr.colorOnPrimary
                )
            )
            listItemAlbumHistoryBinding.historyTag.setBackgroundColor(
                listItemAlbumHistoryBinding.root.context.resolveThemeColor(
                    android.R.attr.colorPrimary
                )
            )
            // A tap on the cover goes through onItemLongClick, which the block's listener uses to
            // open the album, artist, folder, playlist or genre the entry points to.
            listItemAlbumHistoryBinding.ivAlbum.setOnClickListener {
                quickItemClickListener.onItemLongClick(
                    absoluteAdapterPosition,
                    listItemAlbumHistoryBinding,
                    item
                )
            }
            // Reports the clickArea id. HistoryBlockViewHolder's listener continues playback only
            // when the id equals R.id.card_view.
            listItemAlbumHistoryBinding.clickArea.setOnClickListener {
                val absolute = absoluteAdapterPosition
                quickItemClickListener.onItemPayloadChanged(
                    item,
                    listItemAlbumHistoryBinding.clickArea.id,
                    listItemAlbumHistoryBinding,
                    null
                )
            }
        }
    }
}
