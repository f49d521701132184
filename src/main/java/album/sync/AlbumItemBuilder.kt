/*
 * Builds mini album rows from album sync records in sorted order and submits them as one list on
 * the main thread.
 */
package album.sync

import app.audio.query2.AlbumSyncInfo
import app.image.launchOnMain
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AlbumEntity

/** Sorts the albums, loads each album's artwork and hands the resulting mini album items to the adapter. */
internal suspend fun ArtistSongsFragment.buildAlbumItems(albums: List<AlbumSyncInfo>) {
    val sorted = albums.sortedWith(AlbumComparator(this))
    val itemList = sorted.map {
        AlbumEntity(it.albumArtist, it.album, it.songCount, null)
    }.map {
        val loader = app.viewmodel.AlbumArtworkLoader()
        // Each album's artwork is loaded in turn by a fresh loader, so the list is submitted only
        // after every load has returned.
        val artwork = loader.loadArtwork(it.album, it.albumArtist)
        QuickItem(
            dataType = ItemType.MINI_ALBUM_ITEM.dataType,
            viewType = ItemType.MINI_ALBUM_ITEM.viewType,
            data = it
        ).apply { setAudioPath(artwork) }
    }
    launchOnMain { itemAdapter.submitListWithCallback(itemList, null) }
}
