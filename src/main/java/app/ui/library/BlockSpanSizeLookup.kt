/*
 * Tells a GridLayoutManager how many columns each library row spans, based on the row's adapter
 * view type. Block titles, random and history blocks and the empty view take perSpanSize. Pinned
 * quick-action items take 1 column when the album view model's quickActionTwoColumn flag is true,
 * and perSpanSize otherwise. The life progress view takes perSpanSize on non-tablets and 2 on
 * tablets, while library entrance items and every unlisted type take 1.
 */
package app.ui.library

import androidx.recyclerview.widget.GridLayoutManager
import ink.trantor.coneplayer.AppSettings
import app.ui.binding2.ItemType

class BlockSpanSizeLookup(
    val cache: MusicLibraryCache,
    val perSpanSize: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = cache.adapter.getItemViewType(position)
        when (viewType) {
            ItemType.BLOCK_TITLE.viewType, ItemType.RANDOM_BLOCK.viewType, ItemType.HISTORY_BLOCK.viewType -> {
                return perSpanSize
            }

            ItemType.PINED_ARTIST_ITEM.viewType,
            ItemType.PINED_ALBUM_ITEM.viewType,
            ItemType.PINED_DIR_ITEM.viewType,
            ItemType.PINED_PLAYBACK_LIST_ITEM.viewType,
            ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.viewType,
            ItemType.PINED_FAV.viewType,
            ItemType.PINED_WHITE_NOISE.viewType,
            ItemType.PINED_LISTENING_HEAT_CALENDAR.viewType -> {
                // A null flag counts as false, so until the value is set, pinned items span
                // perSpanSize.
                val noviceGuide = cache.albumViewModel.quickActionTwoColumn.value ?: false
                return if (noviceGuide) {
                    1
                } else {
                    perSpanSize
                }
            }

            ItemType.LIFE_PROGRESS_VIEW.viewType -> {
                return if (!AppSettings.isTablet()) {
                    perSpanSize
                } else {
                    2
                }
            }

            ItemType.LIBRARY_ENTRANCE_ITEM.viewType -> {
                return 1
            }
            ItemType.EMPTY_VIEW.viewType->{
                return perSpanSize
            }
            else -> {
                return 1
            }
        }
    }
}
