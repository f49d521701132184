package app.ui.library

import androidx.lifecycle.e0_2
import app.quickadapter.QuickItem
import report.AppKeyValueStore
import app.ui.BaseToolbarFragment
import app.ui.binding.PlaybackRepository
import app.ui.binding2.ItemType
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import ink.trantor.coneplayer.ui.quickitem.library.LibraryTopClipEntranceEntity
import ink.trantor.coneplayer.ui.quickitem.lifeprogress.LifeProgressEntity
import java.time.LocalDate

class MusicLibraryCache : BaseToolbarFragment() {

    companion object {

        @JvmField
        var debugLoadInProgress = false

    }

    /**
     * Snapshot of section flags plus shared data; each handler checks its own flag and returns an
     * empty result when it is off.
     */
    data class LibraryLoadContext(
        val quickAccess: Boolean,
        val showFav: Boolean,
        val showFiveStarAudio: Boolean,
        val showTopAudio: Boolean,
        val showTalreRiaCalendar: Boolean,
        val showWhiteNoiseInQuickAccess: Boolean,
        val showArtist: Boolean,
        val showAlbum: Boolean,
        val showDir: Boolean,
        val showPlaybackList: Boolean,
        val showRandomWalk: Boolean,
        val showHistory: Boolean,
        val showYearlyAudioCalendar: Boolean,
        val showRecentAdded: Boolean,
        /** 全部经过滤的音频 */
        val allFilteredAudioList: List<AudioMediaEntity>,
        /** 专辑 key → 音频 path 映射 */
        val albumKeyToAudioPath: Map<String, String>
    )

    /** 单个 section 的加载结果 */
    data class LibrarySectionLoadResult(
        val items: List<QuickItem>,
        val recentAddedAudioList: List<AudioMediaEntity>?
    )

    interface ActionHandler {
        suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult
        suspend fun fetchPageWithSession(context: LibraryLoadContext, session: AppKeyValueStore): LibrarySectionLoadResult
        suspend fun applyPage(result: LibrarySectionLoadResult, session: AppKeyValueStore)
    }

    /** yearly audio calendar section handler */
    class DefaultLibrarySectionLoader : ActionHandler {
        /**
         * The session is ignored, so a session fetch always yields exactly what loadSection
         * yields.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: AppKeyValueStore): LibrarySectionLoadResult {
            return loadSection(context)
        }


        /**
         * Intentionally a no-op: this loader writes nothing back into the session.
         */
        override suspend fun applyPage(result: LibrarySectionLoadResult, session: AppKeyValueStore) {
        }

        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            // When the flag is off this returns an empty section without touching the report DAO,
            // and recentAddedAudioList stays null because this section never supplies one.
            if (!context.showYearlyAudioCalendar) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            // Reports are fetched by the current year as a string, taken from LocalDate.now() in
            // the device's default time zone, so the section rolls over at local New Year.
            val dailyAudioReports = MyApplication.GlobalPrefs.getInstance().getDailyAudioReportDao()
                .getReportsByYear(LocalDate.now().year.toString())
            // The title item comes first and the life-progress view second; the list is returned
            // in this order.
            val sectionItems = listOf(
                QuickItem(
                    ItemType.BLOCK_TITLE.dataType,
                    ItemType.BLOCK_TITLE.viewType,
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.this_year))
                ),
                QuickItem(
                    ItemType.LIFE_PROGRESS_VIEW.dataType,
                    ItemType.LIFE_PROGRESS_VIEW.viewType,
                    LifeProgressEntity(dailyAudioReports)
                )
            )
            return LibrarySectionLoadResult(sectionItems, null)
        }
    }

    data class QuickAccessAlbumCacheItem(
        val favAlbum: FavAlbum,
        val audioPath: String?
    )

    data class QuickAccessArtistCacheItem(
        val favArtist: FavArtist,
        val audioPath: String?
    )

    data class QuickAccessCacheEntity(
        val artistList: List<QuickAccessArtistCacheItem> = emptyList(),
        val albumList: List<QuickAccessAlbumCacheItem> = emptyList(),
        val dirList: List<QuickAccessDirCacheItem> = emptyList(),
        val playbackList: List<QuickAccessPlaybackListCacheItem> = emptyList()
    )

    /** 与 [QuickAccessArtistCacheItem] 同理，文件夹条目。 */
    data class QuickAccessDirCacheItem(
        val dirEntity: DirEntity,
        val audioPath: String?
    )

    /** 与 [QuickAccessAlbumCacheItem] 同理，播放列表条目。 */
    data class QuickAccessPlaybackListCacheItem(
        val playbackList: PlaylistWithSongCount,
        val audioPath: String?
    )

    /**
     * Every ActionHandler method here returns an empty result or does nothing; only the companion
     * factories produce items.
     */
    class LibrarySectionSource : ActionHandler {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult = LibrarySectionLoadResult(emptyList(), null)

        override suspend fun fetchPageWithSession(
            context: LibraryLoadContext,
            session: AppKeyValueStore
        ): LibrarySectionLoadResult {
            return LibrarySectionLoadResult(emptyList(), null)

        }

        override suspend fun applyPage(
            result: LibrarySectionLoadResult,
            session: AppKeyValueStore
        ) {
            return
        }

        companion object {

            @JvmStatic
            fun createTalreRiaCalendarItem(): QuickItem = QuickItem(
                ItemType.PINED_LISTENING_HEAT_CALENDAR.dataType,
                ItemType.PINED_LISTENING_HEAT_CALENDAR.viewType,
                LibraryTopClipEntranceEntity(2, ArtworkUtils.getStringById(R.string.listening_heat_calendar), R.drawable.keyboard_double_arrow_right_293f1a)
            )

            /** whiteNoiseDefinition item factory（纯函数工厂） */
            @JvmStatic
            fun createWhiteNoiseItem(): QuickItem = QuickItem(
                ItemType.PINED_WHITE_NOISE.dataType,
                ItemType.PINED_WHITE_NOISE.viewType,
                LibraryTopClipEntranceEntity(1, ArtworkUtils.getStringById(R.string.whiteNoiseDefinition), R.drawable.brightness_3_270c30)
            )

            /**
             * Only the id, name and type come from the arguments; all other PlaylistWithSongCount
             * fields are fixed constants, including a song count of 0.
             */
            @JvmStatic
            fun createPlaybackListItem(name: String, playbackListType: Int, playbackListId: Long): QuickItem {
                return QuickItem(
                    ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.dataType,
                    ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.viewType,
                    PlaylistWithSongCount(playbackListId, name, null, null, 0L, 0L, true, playbackListType, 0)
                )
            }

        }
    }

    /**
     * Reading any of these lateinit properties before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playbackRepository: PlaybackRepository

    lateinit var artistsState: e0_2
    lateinit var albumHistoryState: e0_2

}
