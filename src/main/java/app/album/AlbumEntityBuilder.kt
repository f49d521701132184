/*
 * Turns album sync records into adapter items and shows them. The records are sorted with a
 * PageResult comparator, mapped to AlbumEntity, and each entity gets an artwork path before it is
 * wrapped as a mini album QuickItem. Only when the whole list is built is it handed to the
 * fragment's adapter, on the main thread.
 */
package app.album

import app.audio.query2.AlbumSyncInfo
import app.image.launchOnMain
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AlbumEntity

class AlbumEntityBuilder(
    private val viewModel: GenreAlbumFragment,
    private val albums: List<AlbumSyncInfo>
) {
    suspend fun build() {
        // Sorting comes before mapping, so the item order shown in the list is the comparator's
        // order.
        val sortedAlbums = albums.sortedWith(PageResult(viewModel))
        val albumEntities = sortedAlbums.map { albumSyncInfo ->
            AlbumEntity(
                album = albumSyncInfo.album,
                albumArtist = albumSyncInfo.albumArtist,
                songCount = albumSyncInfo.songCount
            )
        }

        val albumItems = mutableListOf<QuickItem>()
        for (albumEntity in albumEntities) {
            // A new loader is created for each album, and each load runs in turn, so build time
            // grows with the album count.
            val artworkPath = app.viewmodel.AlbumArtworkLoader()
                .loadArtwork(albumEntity.album, albumEntity.albumArtist)
            albumItems.add(
                QuickItem(
                    ItemType.MINI_ALBUM_ITEM.dataType, ItemType.MINI_ALBUM_ITEM.viewType,
                    data = albumEntity
                ).apply { setAudioPath(artworkPath) }
            )
        }

        // Adapters must be updated on the main thread. This runs once, with the complete list.
        viewModel.launchOnMain {
            AlbumListUpdater(viewModel, albumItems).run()
        }
    }
    private class AlbumListUpdater(
        private val viewModel: GenreAlbumFragment,
        private val albumItems: List<QuickItem>
    ) {
        fun run() {
            viewModel.itemAdapter.submitListWithCallback(albumItems, null)
        }
    }
}
