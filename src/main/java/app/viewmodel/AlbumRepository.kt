package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.image.launchWithLifecycleIo
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.FavouriteListStore
import ink.trantor.coneplayer.store.PlaybackListCollectionStore
import ink.trantor.coneplayer.ui.quickitem.search.SearchCategory

class AlbumRepository {

    class FavouriteStoreLoader {
        /**
         * Each call builds a new store, so callers never share deserialized state.
         */
        suspend operator fun invoke(serializedData: String): FavouriteListStore {
            val store = FavouriteListStore()
            store.deserialize(serializedData)
            return store
        }
    }

    class PlaybackCollectionStoreLoader {
        suspend operator fun invoke(serializedData: String): PlaybackListCollectionStore {
            val store = PlaybackListCollectionStore()
            store.deserialize(serializedData)
            return store
        }
    }

    /**
     * Inner so that it can call launchWithLifecycleIo on the enclosing repository.
     */
    inner class SearchLoader(
        private val type: SearchType,
        private val query: String,
        private val uiMode: Int,
        private val result: MutableLiveData<List<QuickItem>>,
    ) {
        suspend operator fun invoke() {
            // 如果是 All 搜索，检索艺术家
            var artistItems = listOf<QuickItem>()
            // Only All searches include artists; other types return audio entries only.
            if (type == SearchType.All) {
                // Case-sensitive substring match, so an empty query matches every artist.
                artistItems = ArtistLoader().load()
                    .filter { it.artist.contains(query) }
                    .map {
                        QuickItem(
                            ItemType.ARTIST_ITEM.viewType,
                            ItemType.ARTIST_ITEM.layoutId,
                            it,
                            keyword = query
                        )
                    }
                // The section header is added only when there is a match, so an empty section
                // shows nothing.
                if (artistItems.isNotEmpty()) {
                    artistItems = listOf(
                        QuickItem(
                            ItemType.SEARCH_CATEGORY_ITEM.viewType,
                            ItemType.SEARCH_CATEGORY_ITEM.layoutId,
                            SearchCategory(MyApplication.instance.getString(R.string.yishushuyibuqueding))
                        )
                    ) + artistItems
                }
            }
            // 检索音频
            val list = if (type != SearchType.All) {
                // Non-All searches use the filtered set; All searches every loaded entry.
                AlbumArtworkLoader().load()
            } else {
                AlbumArtworkLoader().loadAll()
            }
            var audioItems = list.filter { it.isHit(query) }.map {
                QuickItem(
                    ItemType.AudioItemType.viewType,
                    ItemType.AudioItemType.layoutId,
                    it,
                    rightIcon = uiMode,
                    keyword = query
                )
            }
            // Same rule as the artist section: no header without items.
            if (audioItems.isNotEmpty()) {
                audioItems = listOf(
                    QuickItem(
                        ItemType.SEARCH_CATEGORY_ITEM.viewType,
                        ItemType.SEARCH_CATEGORY_ITEM.layoutId,
                        SearchCategory(MyApplication.instance.getString(R.string.yinpinshuyibuqueding))
                    )
                ) + audioItems
            }

            // Artists always come before audio. An empty list is still published when nothing
            // matches.
            this@AlbumRepository.launchWithLifecycleIo {
                result.value = artistItems + audioItems
            }
        }
    }
}
