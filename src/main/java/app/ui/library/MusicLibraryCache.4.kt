package app.ui.library

import app.report.LoadSession
import android.graphics.Color
import androidx.lifecycle.e0_2
import animation2.dpToPxInt
import app.quickadapter.QuickItem
import app.ui.BaseToolbarFragment
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AlbumHistoryPlaceHolderEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.empty.EmptyEntity
import ink.trantor.coneplayer.ui.quickitem.historyblock.HistoryBlockEntity
import ink.trantor.coneplayer.ui.quickitem.library.LibraryEntity

/**
 * Builds the library home page from independent sections, each able to build fresh items, rebuild
 * them from a cached JSON setting, and save what it showed.
 */
class MusicLibraryCache : BaseToolbarFragment() {

    // ==================== 状态容器 ====================

    val artistsState      = e0_2<List<App_Artist_Entity>>(emptyList())

    val albumHistoryState  = e0_2<List<AlbumHistoryEntity>>(emptyList())

    val artistViewModelState   = e0_2<ArtistInfoEntity?>(null)

    // ── 底部留白缓存 ──────────────────────────────────────────────────────────
    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    // ── 区块缓存数据类 ────────────────────────────────────────────────────────
    data class HistoryCacheEntity(
        val historyList: List<AlbumHistoryEntity> = emptyList(),
        val historyPicFilePath: String = "",
    )

    /**
     * Each section follows the same contract: loadSection builds live items, fetchPageWithSession
     * rebuilds them from the session cache and returns null when nothing is cached, and applyPage
     * saves a result for the next rebuild.
     */
    interface ActionHandler {
        suspend fun loadSection(ctx: LibraryLoadContext): LibrarySectionLoadResult?

        suspend fun fetchPageWithSession(ctx: LibraryLoadContext, session: LoadSession): LibrarySectionLoadResult?

        suspend fun applyPage(result: LibrarySectionLoadResult, session: LoadSession)
    }

    /**
     * Inner so the section can reach fragment members through the enclosing instance.
     */
    inner class BottomSpacerSection : ActionHandler {
        /**
         * The height is converted from dp to pixels on this device, so 100dp at a density of 2.0
         * becomes 200px.
         */
        override suspend fun loadSection(ctx: LibraryLoadContext) =
            LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        data     = EmptyEntity(
                            beforeDrawable = 0,
                            height         = dpToPxInt(100, MyApplication.GlobalPrefs.getInstance().resources),
                        ),
                        dataType = ItemType.EMPTY_VIEW.dataType(),
                        viewType = ItemType.EMPTY_VIEW.viewType(),
                    )
                ),
                null
            )

        override suspend fun fetchPageWithSession(ctx: LibraryLoadContext, session: LoadSession): LibrarySectionLoadResult? {
            // The cache holds pixels, not dp, so a rebuild reuses the height measured when it was
            // saved rather than converting again.
            val cache = readJsonSetting(session, "music_library_section_cache_bottom_spacer", BottomSpacerCacheEntity::class.java)
                ?: return null
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        data     = EmptyEntity(
                            beforeDrawable = 0,
                            height         = cache.spacerHeightPx,
                        ),
                        dataType = ItemType.EMPTY_VIEW.dataType(),
                        viewType = ItemType.EMPTY_VIEW.viewType(),
                    )
                ),
                null
            )
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: LoadSession) {
            // Only the first item is checked; if it is not an EmptyEntity, nothing is saved and
            // the previous cache stays.
            val entity = result.sectionItems.firstOrNull()?.data as? EmptyEntity ?: return
            saveJsonSetting(
                session,
                "music_library_section_cache_bottom_spacer",
                BottomSpacerCacheEntity(spacerHeightPx = entity.height),
            )
        }
    }

    /**
     * Inner because the history block binds its navigation callbacks to this fragment instance.
     */
    inner class HistorySection : ActionHandler {
        override suspend fun loadSection(ctx: LibraryLoadContext): LibrarySectionLoadResult? {
            val showHistory = ctx.showHistory
            // A hidden section yields an empty list, not null, so it renders nothing.
            if (!showHistory) return LibrarySectionLoadResult(emptyList(), null)

            // A missing picture path is stored as an empty string, so the block always gets a
            // non-null path.
            val historyPicFilePath = albumViewModel.historyPicPath.value ?: ""
            val historyList = loadHomeItems()

            // Title first, then a single block item holding the whole history list; applyPage
            // depends on that block's view type to find it again.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        data     = BlockTitleEntity(
                            title = getStringById(R.string.album_history)
                        ),
                        dataType = ItemType.BLOCK_TITLE.dataType(),
                        viewType = ItemType.BLOCK_TITLE.viewType(),
                    )
                ) + listOf(
                    QuickItem(
                        data     = HistoryBlockEntity(
                            historyQuickItemList = historyList,
                            onShowAlbumDetail    = this@MusicLibraryCache::showAlbum,
                            onShowArtistDetail   = this@MusicLibraryCache::showArtist,
                            onShowDirDetail      = this@MusicLibraryCache::showDir,
                            onShowPlaylistDetail = this@MusicLibraryCache::showPlaylist,
                            onShowGenreDetail    = this@MusicLibraryCache::showGenre,
                            onPlaybackContinue   = this@MusicLibraryCache::playbackContinue,
                            historyPicFilePath   = historyPicFilePath
                        ),
                        dataType = ItemType.HISTORY_BLOCK.dataType(),
                        viewType = ItemType.HISTORY_BLOCK.viewType(),
                    )
                ),
                null
            )
        }

        override suspend fun fetchPageWithSession(ctx: LibraryLoadContext, session: LoadSession): LibrarySectionLoadResult? {
            val showHistory = ctx.showHistory
            // This check comes before the cache read, so a hidden section never touches the cache
            // and cannot show stale entries.
            if (!showHistory) return LibrarySectionLoadResult(emptyList(), null)

            val cache = readJsonSetting(session, "music_library_section_cache_history", HistoryCacheEntity::class.java)
                ?: return null
            // The cached list is rebuilt with a placeholder item at the front, followed by one
            // item per saved history entry.
            val historyList = listOf(
                QuickItem(
                    data     = AlbumHistoryPlaceHolderEntity(),
                    dataType = ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.dataType(),
                    viewType = ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.viewType(),
                )
            ) + cache.historyList.map { historyItem ->
                QuickItem(
                    data     = historyItem,
                    dataType = ItemType.ALBUM_HISTORY_ITEM.dataType(),
                    viewType = ItemType.ALBUM_HISTORY_ITEM.viewType(),
                )
            }

            // The layout matches loadSection, and the picture path comes from the cache instead of
            // the view model.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        data     = BlockTitleEntity(
                            title = getStringById(R.string.album_history)
                        ),
                        dataType = ItemType.BLOCK_TITLE.dataType(),
                        viewType = ItemType.BLOCK_TITLE.viewType(),
                    )
                ) + listOf(
                    QuickItem(
                        data     = HistoryBlockEntity(
                            historyQuickItemList = historyList,
                            onShowAlbumDetail    = this@MusicLibraryCache::showAlbum,
                            onShowArtistDetail   = this@MusicLibraryCache::showArtist,
                            onShowDirDetail      = this@MusicLibraryCache::showDir,
                            onShowPlaylistDetail = this@MusicLibraryCache::showPlaylist,
                            onShowGenreDetail    = this@MusicLibraryCache::showGenre,
                            onPlaybackContinue   = this@MusicLibraryCache::playbackContinue,
                            historyPicFilePath   = cache.historyPicFilePath
                        ),
                        dataType = ItemType.HISTORY_BLOCK.dataType(),
                        viewType = ItemType.HISTORY_BLOCK.viewType(),
                    )
                ),
                null
            )
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: LoadSession) {
            // The block is found by view type rather than by position, because the title item
            // comes first.
            val entity = result.sectionItems
                .firstOrNull { it.viewType == ItemType.HISTORY_BLOCK.viewType() }
                ?.data as? HistoryBlockEntity ?: return
            // mapNotNull keeps only entries whose data is an AlbumHistoryEntity; items of other
            // types are not written. A hidden section never reaches this point, so the old cache
            // stays.
            saveJsonSetting(
                session,
                "music_library_section_cache_history",
                HistoryCacheEntity(
                    historyList        = entity.historyQuickItemList.mapNotNull { it.data as? AlbumHistoryEntity },
                    historyPicFilePath = entity.historyPicFilePath,
                ),
            )
        }
    }

    /**
     * Not inner: the items depend only on settings and resources, not on fragment state.
     */
    class LibrarySection : ActionHandler {
        override suspend fun loadSection(ctx: LibraryLoadContext): LibrarySectionLoadResult {
            // Despite its name, this holds a view type. Only the layout switches with the style;
            // every entry keeps the LIBRARY_ENTRANCE_ITEM data type.
            val libraryEntranceDataType = if (AppSettings.style.libraryEntranceStyle == "classic") {
                ItemType.LIBRARY_ENTRANCE_CLASSIC.viewType()
            } else {
                ItemType.LIBRARY_ENTRANCE_ITEM.viewType()
            }
            // Entries appear as song, artist, album, genre, playlists, folders, while their keys
            // run 1, 3, 2, 5, 4, 6. Each key stays with its entry no matter where it sits in the
            // list.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        data     = BlockTitleEntity(
                            title = getStringById(R.string.music_library)
                        ),
                        dataType = ItemType.BLOCK_TITLE.dataType(),
                        viewType = ItemType.BLOCK_TITLE.viewType(),
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 1,
                            title = getStringById(R.string.song),
                            drawable = R.drawable.ic_library_song,
                            color = Color.parseColor("#4CAF50")
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 3,
                            title    = getStringById(R.string.artist),
                            drawable = R.drawable.ic_library_artist,
                            color    = Color.parseColor("#2196F3"),
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType,
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 2,
                            title = getStringById(R.string.album),
                            drawable = R.drawable.ic_library_album,
                            color = Color.parseColor("#E91E63")
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 5,
                            title = getStringById(R.string.genre),
                            drawable = R.drawable.ic_library_genre,
                            color = Color.parseColor("#FFC107")
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 4,
                            title = getStringById(R.string.playlists),
                            drawable = R.drawable.ic_playlist_play,
                            color = Color.parseColor("#9C27B0")
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType
                    ),
                    QuickItem(
                        data     = LibraryEntity(
                            key = 6,
                            title = getStringById(R.string.folders),
                            drawable = R.drawable.ic_folder,
                            color = Color.parseColor("#000000")
                        ),
                        dataType = ItemType.LIBRARY_ENTRANCE_ITEM.dataType(),
                        viewType = libraryEntranceDataType
                    ),
                ),
                null
            )
        }

        override suspend fun fetchPageWithSession(ctx: LibraryLoadContext, session: LoadSession): LibrarySectionLoadResult? {
            // Nothing is read from the cache: the items are rebuilt from the current style setting
            // each time.
            return loadSection(ctx)
        }

        /**
         * Nothing is saved, because fetchPageWithSession never reads a cache for this section.
         */
        override suspend fun applyPage(result: LibrarySectionLoadResult, session: LoadSession) = Unit
    }

}
