package app.ui.library

import android.app.Application
import android.icu.text.Collator
import androidx.lifecycle.e0_2
import app.coroutine.LaunchedJob
import app.quickadapter.QuickItem
import app.report.KeyValueStore
import app.ui.BaseToolbarFragment
import app.ui.binding.PlaybackRepository
import app.ui.binding2.ItemType
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.PlaybackList
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import ink.trantor.coneplayer.ui.quickitem.randomrecommend.RandomRecommendEntity
import java.util.Locale

/**
 * Disabled sections in both sources return an empty result, never null; null means the source has
 * nothing to offer for that path.
 */
internal class HomeViewModel(app: Application) : BaseToolbarFragment(app) {
    internal interface ActionHandler {
        suspend fun loadSection(context: LibraryLoadContext):
            LibrarySectionLoadResult?
        suspend fun fetchPageWithSession(context: LibraryLoadContext, store: KeyValueStore): LibrarySectionLoadResult?
        suspend fun applyPage(result: LibrarySectionLoadResult, store: KeyValueStore)
    }

    /**
     * Giving every property a default lets Kotlin generate a no-argument constructor for these
     * cache classes.
     */
    data class RecentAddedCacheEntity(
        val itemList: List<RecentAddedCacheItem> = emptyList()
    )

    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    private val collator: Collator = Collator.getInstance(Locale.getDefault())
    private val albumHistoryState = e0_2()
    private var playbackRepository: PlaybackRepository? = null

    /**
     * Pinned quick-access section. It has no live build: loadSection yields null whenever quick
     * access is on, so the items come only from the cached copy.
     */
    private inner class LibrarySectionSource : ActionHandler {
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, store: KeyValueStore): LibrarySectionLoadResult? {
            // Off returns an empty result rather than null, so a disabled section is not mistaken
            // for a missing cache.
            if (!context.quickAccess) return LibrarySectionLoadResult(
                emptyList(),
                null
            )

            // The key must match the one written in applyPage, or the cache is never found.
            val cached = store.readJsonSetting(
                "music_library_section_cache_quick_access",
                CachedSections::class.java
            ) ?: return null

            // Row order is fixed: title, white noise, fav, Top, five-star, heat calendar, then
            // cached artists, albums, dirs and playlists.
            val items = mutableListOf<QuickItem>()
            items.add(
                QuickItem(
                    ItemType.BLOCK_TITLE.a(),
                    ItemType.BLOCK_TITLE.b(),
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.home_title_pinned))
                )
            )
            if (context.showWhiteNoiseInQuickAccess) {
                items.add(createWhiteNoiseItem())
            }
            if (context.showFav) {
                items.add(
                    QuickItem(
                        ItemType.PINED_FAV.a(),
                        ItemType.PINED_FAV.b(),
                        PlaybackList(
                            ArtworkUtils.getStringById(R.string.lib_lable_fav),
                            ArrayList(),
                            ArrayList(),
                            id = -1L,
                            timestamp = -1L,
                            hasExpanded = false
                        )
                    )
                )
            }
            // The negative ids -2001 and -2002, like -1 for fav, mark lists built here rather than
            // loaded from storage.
            if (context.showTopAudio) {
                items.add(createPlaybackListItem("Top 歌曲", 2, -2001L))
            }
            if (context.showFiveStarAudio) {
                items.add(createPlaybackListItem("五星歌曲", 3, -2002L))
            }
            if (context.showTalreRiaCalendar) {
                items.add(createTalreRiaCalendarItem())
            }

            // Cached entries are always stored; the flags only decide which of them are shown on
            // read.
            if (context.showArtist) {
                items.addAll(
                    cached.artistList.map {
                        QuickItem(
                            ItemType.PINED_ARTIST_ITEM.a(),
                            ItemType.PINED_ARTIST_ITEM.b(),
                            it.favArtist
                        ).apply {
                            audioPath = it.audioPath
                        }
                    }
                )
            }

            if (context.showAlbum) {
                items.addAll(
                    cached.albumList.map {
                        QuickItem(
                            ItemType.PINED_ALBUM_ITEM.a(),
                            ItemType.PINED_ALBUM_ITEM.b(),
                            it.favAlbum
                        ).apply {
                            audioPath = it.audioPath
                        }
                    }
                )
            }

            if (context.showDir) {
                items.addAll(
                    cached.dirList.map {
                        QuickItem(
                            ItemType.PINED_DIR_ITEM.a(),
                            ItemType.PINED_DIR_ITEM.b(),
                            it.dirEntity
                        ).apply {
                            audioPath = it.audioPath
                        }
                    }
                )
            }

            if (context.showPlaybackList) {
                items.addAll(
                    cached.playbackList
                        // The built-in lists are already added above
                        .filterNot { it.playbackList.name == "Top 歌曲" || it.playbackList.name == "五星歌曲" }
                        .map {
                            QuickItem(
                                ItemType.PINED_PLAYBACK_LIST_ITEM.a(),
                                ItemType.PINED_PLAYBACK_LIST_ITEM.b(),
                                it.playbackList
                            ).apply {
                                audioPath = it.audioPath
                            }
                        }
                )
            }

            // Drop a trailing title that has no items after it
            if (items.lastOrNull()?.viewType == ItemType.BLOCK_TITLE.b()) {
                items.removeLastOrNull()
            }
            return LibrarySectionLoadResult(items, null)
        }

        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult? {
            return if (!context.quickAccess) LibrarySectionLoadResult(emptyList(), null) else null
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, store: KeyValueStore) {
            // Overwrites the whole quick-access cache on each call.
            store.saveJsonSetting(
                "music_library_section_cache_quick_access",
                CachedSections(
                    artistList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? FavArtist)?.let {
                            PinedArtistEntry(it, quickItem.audioPath)
                        }
                    },
                    albumList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? FavAlbum)?.let {
                            PinedAlbumEntry(it, quickItem.audioPath)
                        }
                    },
                    dirList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? DirEntity)?.let {
                            PinedDirEntry(it, quickItem.audioPath)
                        }
                    },
                    playbackList = result.sectionItems.filter { it.viewType == ItemType.PINED_PLAYBACK_LIST_ITEM.b() }.mapNotNull {
                        (it.data as? PlaylistWithSongCount)?.let { playlist ->
                            PinedPlaylistEntry(playlist, it.audioPath)
                        }
                    }
                )
            )
        }
    }
    private var audioList: List<AudioMediaEntity> = emptyList()
    private val artistsState = e0_2()
    private val albumViewModel = e0_2()
    private val artistViewModel = e0_2()
    private var loadJob: LaunchedJob? = null

    private inner class RandomBlockSource : ActionHandler {
        /**
         * Each call draws a new random pick, unlike the cached path below.
         */
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult? {
            if (!context.showRandomWalk) return LibrarySectionLoadResult(emptyList(), null)

            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.a(),
                        ItemType.BLOCK_TITLE.b(),
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.home_title_random_walk))
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.RANDOM_BLOCK.a(),
                        ItemType.RANDOM_BLOCK.b(),
                        RandomRecommendEntity(
                            audioList = context.allFilteredAudioList.shuffled().take(21),
                            onItemClick = ::onRandomAudioClick,
                            onItemLongClick = ::onRandomAudioLongClick
                        )
                    )
                ),
                null
            )
        }

        /**
         * Reuses the stored pick, so the same tracks stay on screen until applyPage saves a new
         * one.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, store: KeyValueStore): LibrarySectionLoadResult? {
            if (!context.showRandomWalk) return LibrarySectionLoadResult(
                emptyList(),
                null
            )

            val cached = store.readJsonSetting(
                "music_library_section_cache_random_walk",
                RandomWalkCacheEntity::class.java
            ) ?: return null

            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.a(),
                        ItemType.BLOCK_TITLE.b(),
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.home_title_random_walk))
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.RANDOM_BLOCK.a(),
                        ItemType.RANDOM_BLOCK.b(),
                        RandomRecommendEntity(
                            audioList = cached.audioList,
                            onItemClick = ::onRandomAudioClick,
                            onItemLongClick = ::onRandomAudioLongClick
                        )
                    )
                ),
                null
            )
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, store: KeyValueStore) {
            // With no random block in the result, for example when the section is off, this
            // returns without writing and the previous pick stays cached.
            val data = result.sectionItems.find { it.viewType == ItemType.RANDOM_BLOCK.b() }
                ?.data as? RandomRecommendEntity ?: return
            store.saveJsonSetting(
                "music_library_section_cache_random_walk",
                RandomWalkCacheEntity(
                    audioList = data.audioList
                )
            )
        }
    }

    private data class RandomWalkCacheEntity(
        val audioList: List<AudioMediaEntity> = emptyList()
    )

}
