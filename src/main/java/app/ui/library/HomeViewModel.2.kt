package app.ui.library

import androidx.lifecycle.e0_2
import app.quickadapter.QuickItem
import app.report.KeyValueStore
import app.ui.BaseToolbarFragment
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity
import l.FileNameBuilder

// Recent-added section of the home screen: its cache types and the loader that builds the
// section either from the scanned audio list or from the saved cache.
class HomeViewModel(
): BaseToolbarFragment() {
    val primaryState: e0_2<*>
    val secondaryState: e0_2<*>

    data class BottomSpacerCacheEntity(
        val spacerHeightPx: Int = 0
    )

    interface ActionHandler {
        suspend fun loadSection(fragment: LibraryLoadContext): LibrarySectionLoadResult

        suspend fun fetchPageWithSession(
            fragment: LibraryLoadContext,
            session: KeyValueStore
        ): LibrarySectionLoadResult?

        suspend fun applyPage(page: LibrarySectionLoadResult, session: KeyValueStore)
    }

    data class RecentAddedCacheEntity(
        val itemList: List<RecentAddedCacheItem> = emptyList()
    )

    /**
     * Holds either an album list of more than one track or a single audio.
     */
    data class RecentAddedCacheItem(
        val albumAudioList: List<AudioMediaEntity> = emptyList(),
        val singleAudio: AudioMediaEntity? = null
    )

    inner class RecentAddedLoader : HomeViewModel.ActionHandler {
        override suspend fun loadSection(fragment: LibraryLoadContext): LibrarySectionLoadResult {
            if (!fragment.showRecentAdded) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            // The newest 400 tracks are grouped by album; an album with one track shows as a single audio item.
            val recentAlbumSource = fragment.allFilteredAudioList
                .sortedWith(DateAddedComparator())
                .take(400)
            // Gathers every track behind the shown items, in display order, for colour use.
            val recentAudioForColor = mutableListOf<AudioMediaEntity>()
            val albumItems = recentAlbumSource
                .groupBy { FileNameBuilder.build(it.album, it.albumArtist) }
                .map { (_, musicList) ->
                    val composition = musicList.first()
                    if (musicList.size > 1)
                        QuickItem(
                            ItemType.RECENT_ADDED_ALBUM_ITEM.id(),
                            ItemType.RECENT_ADDED_ALBUM_ITEM.viewType(),
                            RecentAlbumEntity(musicList)
                        )
                    else
                        QuickItem(
                            ItemType.AudioItemType.id(),
                            ItemType.AUDIO_VIEW.viewType(), composition
                        )
                }
            // Caps the section at 50 items after ordering; with 400 tracks in 30 albums, at most
            // 30 items reach this cap.
            val items = albumItems
                .sortedWith(RecentItemDateComparator()).take(50)
            items.forEach {item ->
                val tempAudios: List<AudioMediaEntity> = when (item.dataType) {
                    ItemType.RECENT_ADDED_ALBUM_ITEM.id() -> {
                        val entity = item.data as RecentAlbumEntity
                        entity.audioList
                    }

                    else -> listOf(item.data as AudioMediaEntity)
                }
                recentAudioForColor.addAll(tempAudios)
            }
            // No title is added to an empty section.
            if (items.isEmpty()) return LibrarySectionLoadResult(emptyList(), recentAudioForColor)
            val title =
                QuickItem(
                    ItemType.BLOCK_TITLE.id(),
                    ItemType.BLOCK_TITLE.viewType(),
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.recently_added))
                )
            val sectionItems = listOf(title) + items
            return LibrarySectionLoadResult(sectionItems, recentAudioForColor)
        }

        override suspend fun fetchPageWithSession(
            fragment: LibraryLoadContext,
            session: KeyValueStore
        ): LibrarySectionLoadResult? {
            // A hidden section returns an empty result without reading the cache.
            if (!fragment.showRecentAdded) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            // No saved cache gives null rather than an empty result, so the caller can tell
            // "nothing cached" from "section hidden".
            val cachedResult = (readJsonSetting(
                session,
                "music_library_section_cache_recent_added",
                RecentAddedCacheEntity::class.java
            ) as RecentAddedCacheEntity? ?: return null)
            val cachedItems = cachedResult.itemList
                    .mapNotNull { item ->
                        if (item.albumAudioList.size > 1) {
                            val browser = QuickItem(
                                ItemType.RECENT_ADDED_ALBUM_ITEM.id(),
                                ItemType.RECENT_ADDED_ALBUM_ITEM.viewType(),
                                RecentAlbumEntity(item.albumAudioList)
                            )
                            browser
                        } else {
                            // An entry with at most one album track and no singleAudio yields no
                            // item and is dropped.
                            item.singleAudio?.let {
                                QuickItem(
                                    ItemType.AudioItemType.id(),
                                    ItemType.AUDIO_VIEW.viewType(),
                                    it
                                )
                            }
                        }
                    }
            // Uses the same album-or-single rule as above, so the colour tracks match the cached
            // items.
            val recentAlbumColorAudios = cachedResult.itemList
                .flatMap { item ->
                    if (item.albumAudioList.size > 1) item.albumAudioList else listOfNotNull(item.singleAudio)
                }
            if (cachedItems.isEmpty()) return LibrarySectionLoadResult(emptyList(), recentAlbumColorAudios)
            val title =
                QuickItem(
                    ItemType.BLOCK_TITLE.id(),
                    ItemType.BLOCK_TITLE.viewType(),
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.recently_added))
                )
            val sectionItems = listOf(title) + cachedItems
            return LibrarySectionLoadResult(sectionItems, recentAlbumColorAudios)
        }

        /**
         * Writes under the same key that fetchPageWithSession reads, so a saved page restores as
         * the same item list.
         */
        override suspend fun applyPage(page: LibrarySectionLoadResult, session: KeyValueStore) {
            val cacheItems = page.sectionItems.mapNotNull { item ->
                when (item.dataType) {
                    ItemType.RECENT_ADDED_ALBUM_ITEM.id() -> {
                        // A wrong payload type drops the item instead of throwing, and the saved
                        // entry keeps only the album list, so it stays album-only on reload.
                        val entity = item.data as? RecentAlbumEntity ?: return@mapNotNull null
                        RecentAddedCacheItem(albumAudioList = entity.audioList)
                    }

                    // A single track is saved in singleAudio with an empty album list, which the
                    // reload treats as a single-audio item.
                    ItemType.AudioItemType.id() -> {
                        val entity = item.data as? AudioMediaEntity ?: return@mapNotNull null
                        RecentAddedCacheItem(singleAudio = entity)
                    }

                    else -> null
                }
            }
            saveJsonSetting(
                session,
                "music_library_section_cache_recent_added",
                RecentAddedCacheEntity(cacheItems)
            )
        }
    }
}
