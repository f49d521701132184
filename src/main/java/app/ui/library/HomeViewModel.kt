/*
 * Builds two home-screen sections, a random pick of tracks and a recently added list, each as
 * QuickItem rows headed by a block title. Each handler has three entry points: loadSection
 * computes rows from the filtered audio list in the load context, fetchPageWithSession rebuilds
 * rows from JSON stored in a KeyValueStore, and applyPage writes a computed result back to that
 * store. Both handlers share readJsonSetting and saveJsonSetting, each with its own fixed key.
 * Subclasses handle clicks on random items through the two abstract callbacks.
 */
package app.ui.library

import app.quickadapter.QuickItem
import app.report.KeyValueStore
import app.text.FileNameBuilder
import app.text.GsonHolder
import app.ui.binding2.ItemType
import app.ui.library.MusicLibraryCache.ActionHandler
import app.ui.library.MusicLibraryCache.LibraryLoadContext
import app.ui.library.MusicLibraryCache.LibrarySectionLoadResult
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.randomrecommend.RandomRecommendEntity
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity

/**
 * Random-walk and recent-added sections of the home screen, with their cache types. Disabled
 * sections return an empty result, never null; null means the source has nothing to offer for that
 * path.
 */
abstract class HomeViewModel : library.HomeViewModel() {

    /**
     * Stored shape of the recent-added section, with one entry per content row in display order;
     * the title row is not stored.
     */
    data class RecentAddedCacheEntity(
        val itemList: List<RecentAddedCacheItem> = emptyList()
    )

    /**
     * A cached row fills one field: albumAudioList for an album row of more than one track, or
     * singleAudio for a lone track, while the other keeps its default.
     */
    data class RecentAddedCacheItem(
        val albumAudioList: List<AudioMediaEntity> = emptyList(),
        val singleAudio: AudioMediaEntity? = null
    )

    /**
     * Bound as onItemClick of every RandomRecommendEntity built in this class, both fresh and from
     * cache.
     */
    abstract fun onRandomAudioClick(pair: Pair<*, *>)

    abstract fun onRandomAudioLongClick(audio: AudioMediaEntity)

    /**
     * Returns null when the stored string is blank, which includes the blank default passed for a
     * missing key, or when Gson parsing throws; runCatching makes absent and unparsable cache look
     * the same to callers.
     */
    suspend fun <T> readJsonSetting(settingStore: KeyValueStore, key: String, clazz: Class<T>): T? {
        val raw = settingStore.getString(key, "")
        if (raw.isBlank()) return null
        return runCatching { GsonHolder.fromJson(raw, clazz) }.getOrNull()
    }

    /**
     * Overwrites whatever the key held with the entity's JSON; nothing is merged with the old
     * value.
     */
    suspend fun saveJsonSetting(settingStore: KeyValueStore, key: String, entity: Any) {
        val json = GsonHolder.toJson(entity)
        settingStore.putString(key, json)
    }

    inner class RandomBlockSource : ActionHandler {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            if (!context.showRandomWalk) return LibrarySectionLoadResult(emptyList(), null)

            // A fresh shuffle runs on each call, so the pick changes per load; shuffled returns a
            // new list and leaves the context list in order, and take(21) yields fewer rows for a
            // small library, e.g. 8 tracks give 8.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.dataType,
                        ItemType.BLOCK_TITLE.viewType,
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.home_title_random_walk))
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.RANDOM_BLOCK.dataType,
                        ItemType.RANDOM_BLOCK.viewType,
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

        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult? {
            if (!context.showRandomWalk) return LibrarySectionLoadResult(
                emptyList(),
                null
            )

            // A missing or unreadable cache returns null rather than an empty section, so "nothing
            // cached" stays distinct from "section disabled".
            val cached = readJsonSetting(
                session,
                "music_library_section_cache_random_walk",
                RandomWalkCacheEntity::class.java
            ) ?: return null

            // Same two rows as loadSection, but with the saved track list, so the pick stays as it
            // was when stored; the click callbacks are bound again because the cache holds only
            // tracks.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.dataType,
                        ItemType.BLOCK_TITLE.viewType,
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.home_title_random_walk))
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.RANDOM_BLOCK.dataType,
                        ItemType.RANDOM_BLOCK.viewType,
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

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
            // Finds the random block by viewType; when it is absent, as in the disabled empty
            // result, nothing is written and the earlier cache stays.
            val data = result.sectionItems.find { it.viewType == ItemType.RANDOM_BLOCK.viewType }
                ?.data as? RandomRecommendEntity ?: return
            saveJsonSetting(
                session,
                "music_library_section_cache_random_walk",
                RandomWalkCacheEntity(
                    audioList = data.audioList
                )
            )
        }
    }

    data class RandomWalkCacheEntity(
        val audioList: List<AudioMediaEntity> = emptyList()
    )

    // Recent-added section: the loader builds the section either from the scanned audio list or
    // from the saved cache.
    inner class RecentAddedLoader : ActionHandler {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            if (!context.showRecentAdded) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            // The newest 400 tracks are grouped by album; an album with one track shows as a single audio item.
            val recentAlbumSource = context.allFilteredAudioList
                .sortedWith(DateAddedComparator())
                .take(400)
            // Gathers every track shown in the section, with album rows expanded, and returns it
            // as the result's second field.
            val recentAudioForColor = mutableListOf<AudioMediaEntity>()
            // Groups by album name plus album artist, with a null artist treated as empty, so one
            // album name under two artists makes two groups; groupBy keeps first-seen order, and
            // the input is already date-sorted.
            val albumItems = recentAlbumSource
                .groupBy { FileNameBuilder.build(it.album, it.albumArtist.orEmpty()) }
                .map { (_, musicList) ->
                    val composition = musicList.first()
                    // A group of 3 tracks becomes one album row holding all 3; a group of 1
                    // becomes a plain audio row holding that track.
                    if (musicList.size > 1)
                        QuickItem(
                            ItemType.RECENT_ADDED_ALBUM_ITEM.dataType,
                            ItemType.RECENT_ADDED_ALBUM_ITEM.viewType,
                            RecentAlbumEntity(musicList)
                        )
                    else
                        QuickItem(
                            ItemType.AudioItemType.dataType,
                            ItemType.AUDIO_VIEW.viewType, composition
                        )
                }
            // Rows are sorted again by RecentItemDateComparator and capped, so the 400 tracks
            // yield at most 50 rows.
            val items = albumItems
                .sortedWith(RecentItemDateComparator()).take(50)
            // Flattens the kept rows back into tracks in row order, so the track list matches what
            // is shown.
            items.forEach {item ->
                val tempAudios: List<AudioMediaEntity> = when (item.dataType) {
                    ItemType.RECENT_ADDED_ALBUM_ITEM.dataType -> {
                        val entity = item.data as RecentAlbumEntity
                        entity.audioList
                    }

                    else -> listOf(item.data as AudioMediaEntity)
                }
                recentAudioForColor.addAll(tempAudios)
            }
            // With no rows the title is dropped as well, so an empty section has no heading.
            if (items.isEmpty()) return LibrarySectionLoadResult(emptyList(), recentAudioForColor)
            val title =
                QuickItem(
                    ItemType.BLOCK_TITLE.dataType,
                    ItemType.BLOCK_TITLE.viewType,
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.recently_added))
                )
            val sectionItems = listOf(title) + items
            return LibrarySectionLoadResult(sectionItems, recentAudioForColor)
        }

        override suspend fun fetchPageWithSession(
            context: LibraryLoadContext,
            session: KeyValueStore
        ): LibrarySectionLoadResult? {
            if (!context.showRecentAdded) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            val cachedResult = (readJsonSetting(
                session,
                "music_library_section_cache_recent_added",
                RecentAddedCacheEntity::class.java
            ) ?: return null)
            // mapNotNull drops a cached entry that has neither more than one album track nor a
            // singleAudio, e.g. a one-track albumAudioList with a null singleAudio.
            val cachedItems = cachedResult.itemList
                    .mapNotNull { item ->
                        if (item.albumAudioList.size > 1) {
                            val browser = QuickItem(
                                ItemType.RECENT_ADDED_ALBUM_ITEM.dataType,
                                ItemType.RECENT_ADDED_ALBUM_ITEM.viewType,
                                RecentAlbumEntity(item.albumAudioList)
                            )
                            browser
                        } else {
                            item.singleAudio?.let {
                                QuickItem(
                                    ItemType.AudioItemType.dataType,
                                    ItemType.AUDIO_VIEW.viewType,
                                    it
                                )
                            }
                        }
                    }
            // Uses the same rule as the rows above, so the track list matches the rebuilt rows: a
            // one-track albumAudioList adds nothing unless singleAudio is set.
            val recentAlbumColorAudios = cachedResult.itemList
                .flatMap { item ->
                    if (item.albumAudioList.size > 1) item.albumAudioList else listOfNotNull(item.singleAudio)
                }
            // An empty cached itemList ends here with an empty section rather than null, because
            // the cache was still read.
            if (cachedItems.isEmpty()) return LibrarySectionLoadResult(emptyList(), recentAlbumColorAudios)
            val title =
                QuickItem(
                    ItemType.BLOCK_TITLE.dataType,
                    ItemType.BLOCK_TITLE.viewType,
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.recently_added))
                )
            val sectionItems = listOf(title) + cachedItems
            return LibrarySectionLoadResult(sectionItems, recentAlbumColorAudios)
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
            // Maps rows back by dataType; the title row and any row whose data fails the as? cast
            // become null and are dropped, so only album and single-track rows are stored.
            val cacheItems = result.sectionItems.mapNotNull { item ->
                when (item.dataType) {
                    ItemType.RECENT_ADDED_ALBUM_ITEM.dataType -> {
                        val entity = item.data as? RecentAlbumEntity ?: return@mapNotNull null
                        RecentAddedCacheItem(albumAudioList = entity.audioList)
                    }

                    ItemType.AudioItemType.dataType -> {
                        val entity = item.data as? AudioMediaEntity ?: return@mapNotNull null
                        RecentAddedCacheItem(singleAudio = entity)
                    }

                    else -> null
                }
            }
            // Replaces the whole entry even when cacheItems is empty; e.g. a disabled section
            // saves an empty itemList, and a later fetchPageWithSession then returns an empty
            // section instead of null.
            saveJsonSetting(
                session,
                "music_library_section_cache_recent_added",
                RecentAddedCacheEntity(cacheItems)
            )
        }
    }
}
