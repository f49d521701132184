/*
 * Pins or unpins an album by writing or deleting its favourite record, then rebuilds the
 * fragment's album list. load reads albums and favourites on an IO coroutine, sorts by the stored
 * album sort pair, moves pinned albums to the top and attaches cover paths. It then switches to
 * the main coroutine to fill the adapter or show the empty view.
 */
package ui.album2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import animation2.hide
import animation2.show
import app.image.BundleUtils
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.MyApplication

class AlbumPinToggle(val fragment: AlbumListFragment, val album: AlbumEntity?) {
    suspend fun toggle() {
        // A null album makes toggle do nothing, not even a reload.
        val album = album ?: return
        val albumName = album.album
        val albumArtist = album.albumArtist

        // 根据当前置顶状态写入或删除收藏记录
        val currentPinedState = album.isPined

        // Only an explicit false writes a record and any other state deletes it; a null
        // albumArtist is stored as an empty string.
        if (currentPinedState == false) {
            MyApplication.AppComponents.instance().getDatabase().favAlbumDao().replaceAlbum(
                FavAlbum(
                    album = albumName,
                    albumArtist = albumArtist ?: "",
                    favTime = System.currentTimeMillis()
                )
            )
        } else {
            MyApplication.AppComponents.instance().getDatabase().favAlbumDao().deleteAlbum(
                album = albumName,
                albumArtist = albumArtist ?: ""
            )
        }

        load()
    }

    /** Loads, sorts and shows the albums with their pin state. */
    fun load() {
        // 在后台线程加载并排序专辑列表
        BundleUtils.launchOnIo(fragment.lifecycleScope) {
            var data = app.viewmodel.AlbumSongQuery().loadAlbums()
            val pins = app.viewmodel.AlbumSongQuery().loadFavorites()

            val pair = fragment.settingsViewModel.albumSort.value
            // With no stored pair the list sorts by album name ascending, and an unknown type
            // keeps the order returned by loadAlbums.
            val type = pair?.first ?: "album"
            val order = pair?.second ?: "ASC"

            if (type == "album") data =
                data.sortedWith { a, b -> fragment.collator.compare(a.album, b.album) }
            if (type == "artist") data =
                data.sortedWith { a, b -> fragment.collator.compare(a.albumArtist ?: "", b.albumArtist ?: "") }
            if (type == "numsongs") data =
                data.sortedBy { it.numberOfSongs }
            // DESC reverses before the pin sort, so pinned albums still lead.
            if (order == "DESC") data = data.reversed()

            for (entity in data) {
                val isPined =
                    pins.any { it.album == entity.album && it.albumArtist == entity.albumArtist }
                entity.isPined = isPined
            }
            // 按置顶排序
            data = data.sortedBy {
                // sortedBy is stable and false sorts before true, so pinned albums come first and
                // keep their order: sorted A, B, C with C pinned gives C, A, B.
                !it.isPined
            }

            // Artwork paths are read here, off the main thread.
            val items = data.map {
                val cover = app.viewmodel.AlbumArtworkLoader().loadArtwork(it.album, it.albumArtist)
                QuickItem(
                    ItemType.ALBUM_ITEM.dataType,
                    ItemType.ALBUM_ITEM.viewType,
                    it
                ).apply {
                    // The cover path reaches the item under the audioPath key.
                    extraData = Bundle().apply {
                        putString("audioPath", cover)
                    }
                }
            }
            // Views are touched only here on the main coroutine, and the toolbar title shows the
            // album count.
            BundleUtils.launchOnMain(fragment.lifecycleScope) {
                val v = fragment.binding
                if (data.isEmpty()) {
                    v.groupEmpty.show()
                    v.layoutEmpty.binding.animationView.playAnimation()
                    v.recyclerView.hide()
                } else {
                    v.groupEmpty.hide()
                    v.layoutEmpty.binding.animationView.cancelAnimation()
                    v.recyclerView.show()
                }
                v.toolBar.setTitle(data.size.toString())
                fragment.adapter.submitList(items)
            }
        }
    }
}
