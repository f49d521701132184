/*
 * Builds the sorted artist list for ArtistFragment and puts it on screen. A load gathers the
 * artists and takes the favourites from the repository cache, falling back to the database. It
 * then sorts by the chosen category and direction, marks favourites as pinned and moves them to
 * the front. Finally it switches to the main scope to toggle the empty state, show the count as
 * the toolbar title and submit the list.
 */
package artist.ui

import androidx.lifecycle.lifecycleScope
import animation2.hide
import animation2.show
import app.image.launchOnMain
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.MyApplication

internal object ArtistListLoader {

    class TrackCountComparator: Comparator<ArtistEntity> {
        override fun compare(albumA: ArtistEntity, albumB: ArtistEntity): Int
            = compareValues(albumA.numberOfTracks, albumB.numberOfTracks)
    }

    class AlbumCountComparator : Comparator<ArtistEntity> {
        override fun compare(albumA: ArtistEntity, albumB: ArtistEntity): Int
            = compareValues(albumA.numberOfAlbums, albumB.numberOfAlbums)
    }

    /**
     * Inverts isPin so that false, meaning pinned, sorts before true. For example, unpinned A and
     * pinned B order as B, A.
     */
    class PinnedFirstComparator : Comparator<ArtistEntity> {
        override fun compare(albumA: ArtistEntity, albumB: ArtistEntity): Int
            = compareValues(!albumA.isPin, !albumB.isPin)
    }

    suspend fun load(fragment: ArtistFragment) {

        val chosenSort = fragment.sortViewModel.value.storagePath
        // 加载出所有的艺术家列表
        val albumRepository = fragment.artistViewModel.value
        val loader = app.viewmodel.ArtistLoader()
        var rawList = loader.load()

        // 获取 fav 列表
        var favArtists = albumRepository.favArtistCache
        // A null cache means the favourites were never loaded or were cleared after a change. The
        // database result is then kept in the repository for later loads.
        if (favArtists == null) {
            favArtists = MyApplication.AppComponents.getInstance().getDatabase().favArtistDao().getAll()
            albumRepository.favArtistCache = favArtists
        }

        // 默认值是 artist 和 ASC
        val sort = chosenSort.value as Pair<String, String>?

        val sortCategory = sort?.first ?: "artist"
        // A missing setting falls back to ascending by artist name. Only the exact string DESC
        // reverses the order.
        val rightSortBy = sort?.second ?: "ASC"

        rawList = when(sortCategory) {
            "artist" -> rawList.sortedWith { a, b -> fragment.collator.compare(a.artist, b.artist) }
            "number_of_albums" -> rawList.sortedWith(AlbumCountComparator())
            "number_of_tracks" -> rawList.sortedWith(TrackCountComparator())
            else -> listOf()
        }
        if (rightSortBy == "DESC") rawList = rawList.reversed()

        // 根据数据库里的 fav 表设置艺术家的 pin 状态
        rawList.forEach { item ->
            item.isPin = favArtists.find { it.artist == item.artist } != null
        }

        // sortedWith is stable, so each group keeps the category order set above. For example,
        // pinned C and E under an ascending name sort stay C then E, and under DESC they stay E
        // then C.
        rawList = rawList.sortedWith(PinnedFirstComparator())
        val itemType = ItemType.ARTIST_ITEM
        val newList = rawList.map {
            QuickItem(itemType.dataType, itemType.viewType, it)
        }

        // View changes run on the main scope. The empty group's animation plays only while the
        // list is empty and is cancelled once items exist.
        fragment.lifecycleScope.launchOnMain {
            if (newList.isEmpty()) {
                fragment.binding.groupEmpty.show()
                fragment.binding.tipView.binding.animationView
                    .playAnimation()
                fragment.binding.rvArtistList.hide()
            } else {
                fragment.binding.groupEmpty.hide()
                fragment.binding.tipView.binding.animationView
                    .cancelAnimation()
                fragment.binding.rvArtistList.show()
            }
            fragment.binding.fileListToolBar.setTitle(
                newList.size.toString()
            )
            fragment.adapter.submitList(newList)
        }
    }
}
