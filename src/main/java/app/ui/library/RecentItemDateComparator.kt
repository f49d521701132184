/*
 * Sorts quick items in descending date order. A recent-added album item is dated by the latest
 * dateAdded among its tracks, and any other item is cast to an audio entry.
 */
package app.ui.library

// Orders the newest additions first; an album item counts by its most recently added track.
public class RecentItemDateComparator : kotlin.Comparator<app.quickadapter.QuickItem> {
    /**
     * An album with tracks added at 100 and 300 gets the key 300, so it sorts before a song added
     * at 200. An album with an empty audioList makes maxOf throw.
     */
    override fun compare(a: app.quickadapter.QuickItem, b: app.quickadapter.QuickItem): Int =
            compareValues(if (b.dataType == app.ui.binding2.ItemType.RECENT_ADDED_ALBUM_ITEM.dataType) {
                                   (b.data as ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity).audioList.maxOf { it.dateAdded }
                               } else {
                                   (b.data as ink.trantor.android.media.audio.AudioMediaEntity).dateAdded
                               },
                    if (a.dataType == app.ui.binding2.ItemType.RECENT_ADDED_ALBUM_ITEM.dataType) {
                            (a.data as ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity).audioList.maxOf { it.dateAdded }
                        } else {
                            (a.data as ink.trantor.android.media.audio.AudioMediaEntity).dateAdded
                    })
}
