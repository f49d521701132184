package app.ui.library

import androidx.recyclerview.widget.GridLayoutManager
import ink.trantor.coneplayer.AppSettings
import app.ui.binding2.ItemType

/**
 * Returns how many grid columns the item at a position spans, keyed by its adapter view type.
 */
class BlockSpanSizeLookup(
    val cache: MusicLibraryCache,
    val perSpanSize: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = cache.adapter.getItemViewType(position)
        when (viewType) {
            ItemType.BLOCK_TITLE.type, ItemType.RANDOM_BLOCK.type, ItemType.HISTORY_BLOCK.type -> {
                return perSpanSize
            }

            ItemType.PINED_ARTIST_ITEM.type,
            ItemType.PINED_ALBUM_ITEM.type,
            ItemType.PINED_DIR_ITEM.type,
            ItemType.PINED_PLAYBACK_LIST_ITEM.type,
            ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.type,
            ItemType.PINED_FAV.type,
            ItemType.PINED_WHITE_NOISE.type,
            ItemType.PINED_LISTENING_HEAT_CALENDAR.type -> {
                // A null noviceGuide counts as false, so pinned items take perSpanSize columns
                // until it is true.
                val noviceGuide = cache.albumViewModel.noviceGuide.value ?: false
                return if (noviceGuide) {
                    1
                } else {
                    perSpanSize
                }
            }

            // Tablets give the progress view two columns, other devices perSpanSize.
            ItemType.LIFE_PROGRESS_VIEW.type -> {
                return if (!AppSettings.isTablet()) {
                    perSpanSize
                } else {
                    2
                }
            }

            ItemType.LIBRARY_ENTRANCE_ITEM.type -> {
                return 1
            }
            ItemType.EMPTY_VIEW.type->{
                return perSpanSize
            }
            else -> {
                return 1
            }
        }
    }
}
