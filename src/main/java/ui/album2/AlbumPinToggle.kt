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

/**
 * Pins or unpins one album by its name and album artist, then reloads the whole list and resubmits
 * it to the fragment's adapter.
 */
class AlbumPinToggle(val fragment: AlbumListFragment, val album: AlbumEntity) {
    suspend fun toggle() {
        val vm = fragment.mediaViewModel
        val albumName = album.album
        val albumArtist = album.albumArtist

        // 根据当前置顶状态写入或删除收藏记录
        val currentPinedState = album.isPined

        // Only an explicit false pins the album; any other state removes the favourite record.
        if (currentPinedState == false) {
            MyApplication.AppComponents.instance().favAlbumDao.replaceAlbum(
                FavAlbum(
                    album = albumName,
                    albumArtist = albumArtist,
                    updateTime = System.currentTimeMillis()
                )
            )
        } else {
            MyApplication.AppComponents.instance().favAlbumDao.deleteAlbum(
                album = albumName,
                albumArtist = albumArtist
            )
        }

        vm.refresh()

        // 在后台线程加载并排序专辑列表
        BundleUtils.launchOnIo(fragment.lifecycleScope) {
            val vm = fragment.mediaViewModel
            var data = app.viewmodel.AlbumSongQuery().loadAlbums()
            val pins = app.viewmodel.AlbumSongQuery().loadFavorites()

            // With no saved sort, albums are ordered by name, ascending.
            val pair = fragment.settingsViewModel.albumSort.value
            val type = pair?.first ?: "album"
            val order = pair?.second ?: "ASC"

            if (type == "album") data =
                data.sortedWith(AlbumNameComparator(fragment, 0))
            if (type == "artist") data =
                data.sortedWith(AlbumArtistComparator(fragment, 0))
            if (type == "numsongs") data =
                data.sortedBy { it.numberOfSongs }
            // Reversal runs after the key sort, so "DESC" flips whichever key was chosen,
            // including song count.
            if (order == "DESC") data = data.reversed()

            // Pin flags are recomputed from the stored favourites, so this toggle's change shows
            // up here.
            for (entity in data) {
                val isPined =
                    pins.any { it.album == entity.album && it.albumArtist == entity.albumArtist }
                entity.isPined = isPined
            }
            // 按置顶排序
            data = data.sortedBy {
                !it.isPined
            }

            // View and adapter updates are posted back to the main thread.
            BundleUtils.launchOnMain(fragment.lifecycleScope) {
                val vm = fragment.mediaViewModel
                val v = fragment.binding
                if (data.isEmpty()) {
                    v.groupEmpty.show()
                    v.layoutEmpty.layoutLottie.lottieView.playAnimation()
                    v.rvAlbumList.hide()
                } else {
                    v.groupEmpty.hide()
                    v.layoutEmpty.layoutLottie.lottieView.cancelAnimation()
                    v.rvAlbumList.show()
                }
                v.titleBar.setCount(data.size.toString())
                fragment.adapter.submitList(data.map {
                    val cover = app.viewmodel.AlbumArtworkLoader().loadArtwork(it.album, it.albumArtist)
                    QuickItem(
                        ItemType.ALBUM_ITEM.viewType,
                        ItemType.ALBUM_ITEM.layoutId,
                        it
                    ).apply {
                        extraData = Bundle().apply {
                            // The artwork path is passed under the "audioPath" key.
                            putString("audioPath", cover)
                        }
                    }
                })
            }
        }
    }
}
