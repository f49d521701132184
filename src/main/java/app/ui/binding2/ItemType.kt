/*
 * Lists every kind of row the app's lists can show and registers a view holder class plus a
 * binding factory for each kind. Each kind has a dataType that groups rows carrying the same data
 * and a viewType of its own. registerAdapter() walks the kinds, and the private register()
 * forwards each one to ViewTypeRegistry under its viewType alone, so dataType plays no part in
 * registration. Several kinds share a holder class, and a few also share a factory. The companion
 * fields give extra names to existing entries rather than adding kinds.
 */
package app.ui.binding2

import app.quickadapter.ViewTypeRegistry
import app.ui.binding.IconTextBinding
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryAudioFileItemViewHolder
import ink.trantor.coneplayer.ui.personal.settings.lordedex.MediaLibraryFolderItemViewHolder
import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.album.AlbumItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.album.MiniAlbumItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.album.PinedAlbumItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.artist.ArtistItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.artist.JumpToArtistItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.artist.PinedArtistItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.audioreport.audioquality.AudioQualityViewHolder
import ink.trantor.coneplayer.ui.quickitem.audioreport.audiostatic.AudioStaticViewHolder
import ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate.MusicMonthlyStateViewHolder
import ink.trantor.coneplayer.ui.quickitem.dir.DirItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.dir.PinedDirItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.genre.GenreGridItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.genre.GenreItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.history.AlbumHistoryItemHolder
import ink.trantor.coneplayer.ui.quickitem.historyblock.HistoryBlockViewHolder
import ink.trantor.coneplayer.ui.quickitem.music.SimpleMusicItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.music.MusicItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.text.TextItemHolder
import ink.trantor.coneplayer.ui.quickitem.audiocollection.PlaybackListItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.pined.PinedFavItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.videocover.VideoCoverItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.audiocollection.PinedPlaybackListItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.randomrecommend.RandomRecommendViewHolder
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAddedAlbumItemHolder
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAddedMusicItemHolder
import ink.trantor.coneplayer.ui.quickitem.aicomment.AICommentViewHolder
import ink.trantor.coneplayer.ui.quickitem.audioreport.musichabit.MusicHabitPieChartViewHolder
import ink.trantor.coneplayer.ui.quickitem.calendar.ListeningHeatMonthViewHolder
import ink.trantor.coneplayer.ui.quickitem.music.DayTimelineAudioViewHolder
import ink.trantor.coneplayer.ui.quickitem.theme.ThemeColorItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.album.ArtistAlbumItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.audiocollection.AddAudioCollectionViewHolder
import ink.trantor.coneplayer.ui.quickitem.divider.DividerViewHolder
import ink.trantor.coneplayer.ui.quickitem.font.FontPreviewViewHolder
import ink.trantor.coneplayer.ui.quickitem.license.LicenseViewHolder
import ink.trantor.coneplayer.ui.quickitem.lifeprogress.LifeProgressViewHolder
import ink.trantor.coneplayer.ui.quickitem.log.LogViewHolder
import ink.trantor.coneplayer.ui.quickitem.logo.LogoViewHolder
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenuViewHolder
import ink.trantor.coneplayer.ui.quickitem.tag.MusicTagViewHolder
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoItemViewHolder
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleViewHolder
import ink.trantor.coneplayer.ui.quickitem.empty.EmptyViewHolder
import ink.trantor.coneplayer.ui.quickitem.guessnumber.GuessNumberListItemHolder
import ink.trantor.coneplayer.ui.quickitem.history.AlbumHistoryPlaceHolderItemHolder
import ink.trantor.coneplayer.ui.quickitem.library.LibraryEntranceClassicViewHolder
import ink.trantor.coneplayer.ui.quickitem.library.LibraryEntranceViewHolder
import ink.trantor.coneplayer.ui.quickitem.search.SearchBarViewHolder
import ink.trantor.coneplayer.ui.quickitem.search.SearchCategoryViewHolder
import ink.trantor.quickui.quickadapter.QuickViewHolder

/**
 * The kinds of list rows. dataType names the kind of data a row carries (rows showing the same
 * data share it, e.g. every audio row); viewType picks the binding and view holder that
 * registerAdapter() registers for the row in ViewTypeRegistry.
 */
enum class ItemType(val dataType: Int, val viewType: Int) {
    /**
     * viewType runs from 1 to 57 down the list, each entry one above the last, and dataType
     * repeats the viewType of the first entry in its group. These five audio rows all carry
     * dataType 1 but take viewTypes 1 to 5, so each can get its own layout.
     */
    AudioItemType(1, 1),
    playTime(1, 2),
    RankedAudioItem(1, 3),
    AUDIO_VIEW(1, 4),
    dayTimelineAudio(1, 5),
    /**
     * The three album rows share dataType 6. RECENT_ADDED_ALBUM_ITEM below has its own dataType 9,
     * so it is not part of this group.
     */
    ALBUM_ITEM(6, 6),
    MINI_ALBUM_ITEM(6, 7),
    ARTIST_ALBUM_ITEM(6, 8),
    RECENT_ADDED_ALBUM_ITEM(9, 9),
    /**
     * The history row and its placeholder share dataType 10 but take viewTypes 10 and 11, each
     * registered with its own holder.
     */
    ALBUM_HISTORY_ITEM(10, 10),
    ALBUM_HISTORY_PLACE_HOLDER_ITEM(10, 11),
    /**
     * ARTIST_ENTRY shares the artist dataType 12 but is registered with a different holder and
     * inflater than ARTIST_ITEM.
     */
    ARTIST_ITEM(12, 12),
    ARTIST_ENTRY(12, 13),
    GENRE_ITEM(14, 14),
    GENRE_GRID(14, 15),
    DIR_ITEM(16, 16),
    PINED_ARTIST_ITEM(17, 17),
    PINED_ALBUM_ITEM(18, 18),
    PINED_DIR_ITEM(19, 19),
    /**
     * Both pinned playlist kinds carry dataType 20, yet only PINED_PLAYBACK_LIST_ITEM gets
     * PinedPlaybackListItemViewHolder; PINED_SYSTEM_PLAYBACK_LIST_ITEM is registered with the
     * shared PinedFavItemViewHolder.
     */
    PINED_PLAYBACK_LIST_ITEM(20, 20),
    PINED_SYSTEM_PLAYBACK_LIST_ITEM(20, 21),
    PINED_FAV(22, 22),
    PINED_WHITE_NOISE(23, 23),
    PINED_LISTENING_HEAT_CALENDAR(24, 24),
    BLOCK_TITLE(25, 25),
    RANDOM_BLOCK(26, 26),
    HISTORY_BLOCK(27, 27),
    /**
     * LIBRARY_ENTRANCE_ITEM and LIBRARY_ENTRANCE_CLASSIC carry the same dataType 28 with two
     * different holders and inflaters, so a screen picks the look by the viewType it uses.
     */
    LIBRARY_ENTRANCE_ITEM(28, 28),
    LIBRARY_ENTRANCE_CLASSIC(28, 29),
    LIFE_PROGRESS_VIEW(30, 30),
    SEARCH_BAR(31, 31),
    EMPTY_VIEW(32, 32),
    TEXT_ITEM(33, 33),
    /**
     * The add row shares the collection dataType 34 and is registered with
     * AddAudioCollectionViewHolder.
     */
    AUDIO_COLLECTION_ITEM(34, 34),
    AUDIO_COLLECTION_ADD_ITEM(34, 35),
    AUDIO_INFO_ITEM(36, 36),
    AUDIO_VIDEO_COVER(37, 37),
    SEARCH_CATEGORY_ITEM(38, 38),
    MUSIC_MENU_ITEM(39, 39),
    MUSIC_TAG_ITEM(40, 40),
    MUSIC_HABIT_PIE_CHART_ITEM(41, 41),
    MUSIC_MONTHLY_STATE_ITEM(42, 42),
    LOCAL_AUDIO_QUALITY_STATICS(43, 43),
    LOCAL_AUDIO_FORMAT_STATICS(44, 44),
    LISTENING_HEAT_MONTH_ITEM(45, 45),
    /**
     * THEME_COLOR_ITEM and BACKGROUND_ITEM share dataType 46 and one holder class, but each is
     * registered with its own inflater.
     */
    THEME_COLOR_ITEM(46, 46),
    BACKGROUND_ITEM(46, 47),
    FONT_PREVIEW_ITEM(48, 48),
    DIVIDER_ITEM(49, 49),
    LOG_ITEM(50, 50),
    LOGO_ITEM(51, 51),
    LICENSE_ITEM(52, 52),
    GUESS_NUMBER_RESULT_ITEM(53, 53),
    AI_COMMENT_ITEM(54, 54),
    MEDIA_LIBRARY_BROWSE_FOLDER(55, 55),
    MEDIA_LIBRARY_BROWSE_AUDIO_FILE(56, 56),
    /**
     * The last entry holds the highest viewType, 57. A kind appended after it with viewType 58
     * keeps every viewType distinct. That matters because register() passes only viewType as the
     * key, so two entries with the same value would be registered under one key.
     */
    AUDIO_STORAGE_ITEM(57, 57);

    companion object {
        // The same rows under the other names the screens use.
        @JvmField val AUDIO = AudioItemType
        @JvmField val audio = AudioItemType
        @JvmField val GENRE_ITEM_ALT = GENRE_GRID
        @JvmField val DYNAMIC_COLOR_ITEM = BACKGROUND_ITEM

        /**
         * Registers the binding and view holder of every row kind; MyApplication calls it once at
         * start, before any list is shown.
         */
        @JvmStatic
        fun registerAdapter() {
            // AudioItemType and playTime get the same holder and factory, so viewTypes 1 and 2
            // both build a MusicItemViewHolder over a MusicBindingInflater view. The loop
            // registers each under its own viewType.
            for (type in listOf(AudioItemType, playTime)) {
                register(type, MusicItemViewHolder::class.java) { i, p -> MusicBindingInflater(i, p, false) }
            }
            register(TEXT_ITEM, TextItemHolder::class.java) { i, p -> TextItemInflater.inflate(i, p, false) }
            register(AUDIO_COLLECTION_ITEM, PlaybackListItemViewHolder::class.java) { i, p -> PlaybackListItemInflater(i, p, false) }
            register(ALBUM_ITEM, AlbumItemViewHolder::class.java) { i, p -> AlbumItemInflater.inflate(i, p, false) }
            // MINI_ALBUM_ITEM rows are built by ArtistAlbumListInflater, while ARTIST_ALBUM_ITEM
            // further down uses ArtistAlbumItemInflater. The two kinds share dataType 6 but not
            // their factory.
            register(MINI_ALBUM_ITEM, MiniAlbumItemViewHolder::class.java) { i, p -> ArtistAlbumListInflater(i, p, false) }
            register(ALBUM_HISTORY_ITEM, AlbumHistoryItemHolder::class.java) { i, p -> AlbumHistoryBindingInflater(i, p, false) }
            register(HISTORY_BLOCK, HistoryBlockViewHolder::class.java) { i, p -> HistoryBlockBindingInflater(i, p, false) }
            register(ARTIST_ITEM, ArtistItemViewHolder::class.java) { i, p -> ArtistBindingInflater.instance(i, p, false) }
            register(ARTIST_ENTRY, JumpToArtistItemViewHolder::class.java) { i, p -> JumpArtistBindingInflater(i, p, false) }
            register(DIR_ITEM, DirItemViewHolder::class.java) { i, p -> DirListBindingInflater(i, p, false) }
            register(GENRE_ITEM, GenreItemViewHolder::class.java) { i, p -> GenreItemInflater.inflate(i, p, false) }
            register(GENRE_GRID, GenreGridItemViewHolder::class.java) { i, p -> GenreGridItemInflater.inflate(i, p, false) }
            // RankedAudioItem, viewType 3, sits in the audio group but uses
            // SimpleMusicItemViewHolder rather than the MusicItemViewHolder of viewTypes 1 and 2.
            register(RankedAudioItem, SimpleMusicItemViewHolder::class.java) { i, p -> MusicSimpleBindingInflater.instance(i, p, false) }
            register(AUDIO_VIDEO_COVER, VideoCoverItemViewHolder::class.java) { i, p -> VideoCoverBindingInflater(i, p, false) }
            // PINED_ARTIST_ITEM, PINED_ALBUM_ITEM and PINED_DIR_ITEM each get their own holder and
            // their own numbered PinedFavBindingInflater variant.
            register(PINED_ARTIST_ITEM, PinedArtistItemViewHolder::class.java) { i, p -> PinedFavBindingInflater(i, p, false) }
            register(PINED_ALBUM_ITEM, PinedAlbumItemViewHolder::class.java) { i, p -> PinedFavBindingInflater2(i, p, false) }
            register(PINED_PLAYBACK_LIST_ITEM, PinedPlaybackListItemViewHolder::class.java) { i, p ->
                PinedPlaybackListBindingInflater(i, p, false)
            }
            register(RANDOM_BLOCK, RandomRecommendViewHolder::class.java) { i, p -> RandomRecommendBindingInflater(i, p, false) }
            register(RECENT_ADDED_ALBUM_ITEM, RecentAddedAlbumItemHolder::class.java) { i, p ->
                RecentAddedAlbumItemInflater.inflate(i, p, false)
            }
            register(AUDIO_VIEW, RecentAddedMusicItemHolder::class.java) { i, p -> RecentAddedMusicBindingInflater(i, p, false) }
            register(PINED_DIR_ITEM, PinedDirItemViewHolder::class.java) { i, p -> PinedFavBindingInflater3(i, p, false) }
            // These four pinned kinds share PinedFavItemViewHolder and PinedFavBindingInflater4.
            // For example, a row of viewType 23 (PINED_WHITE_NOISE) and one of viewType 22
            // (PINED_FAV) are built the same way, so nothing in registration sets them apart.
            for (type in listOf(PINED_FAV, PINED_SYSTEM_PLAYBACK_LIST_ITEM, PINED_WHITE_NOISE, PINED_LISTENING_HEAT_CALENDAR)) {
                register(type, PinedFavItemViewHolder::class.java) { i, p -> PinedFavBindingInflater4(i, p, false) }
            }
            register(AI_COMMENT_ITEM, AICommentViewHolder::class.java) { i, p -> AiCommentBindingInflater.instance(i, p, false) }
            // dayTimelineAudio, viewType 5 in the audio group, has its own holder and is built by
            // MusicDayTimelineBindingInflater.
            register(dayTimelineAudio, DayTimelineAudioViewHolder::class.java) { i, p -> MusicDayTimelineBindingInflater(i, p, false) }
            register(LISTENING_HEAT_MONTH_ITEM, ListeningHeatMonthViewHolder::class.java) { i, p ->
                TalreRiaMonthBindingInflater(i, p, false)
            }
            register(MUSIC_HABIT_PIE_CHART_ITEM, MusicHabitPieChartViewHolder::class.java) { i, p ->
                MusicHabitPieChartBindingInflater(i, p, false)
            }
            register(THEME_COLOR_ITEM, ThemeColorItemViewHolder::class.java) { i, p -> ThemeColorItemInflater(i, p, false) }
            // BACKGROUND_ITEM reuses THEME_COLOR_ITEM's holder class with a different inflater,
            // ThemeColorListInflater, so that holder class is handed views from either inflater.
            register(BACKGROUND_ITEM, ThemeColorItemViewHolder::class.java) { i, p -> ThemeColorListInflater(i, p, false) }
            register(LOCAL_AUDIO_QUALITY_STATICS, AudioQualityViewHolder::class.java) { i, p ->
                AudioQualityChartItemInflater.inflate(i, p, false)
            }
            register(LOCAL_AUDIO_FORMAT_STATICS, AudioStaticViewHolder::class.java) { i, p ->
                AudioStaticChartItemInflater.inflate(i, p, false)
            }
            register(MUSIC_MONTHLY_STATE_ITEM, MusicMonthlyStateViewHolder::class.java) { i, p ->
                MusicMonthlyStateBindingInflater(i, p, false)
            }
            register(AUDIO_COLLECTION_ADD_ITEM, AddAudioCollectionViewHolder::class.java) { i, p ->
                PlaybackListAddBindingInflater.instance(i, p, false)
            }
            register(AUDIO_STORAGE_ITEM, AudioStorageItemViewHolder::class.java) { i, p -> AudioStorageItemInflater(i, p, false) }
            register(MEDIA_LIBRARY_BROWSE_FOLDER, MediaLibraryFolderItemViewHolder::class.java) { i, p ->
                MediaLibraryFolderItemInflater(i, p, false)
            }
            register(MEDIA_LIBRARY_BROWSE_AUDIO_FILE, MediaLibraryAudioFileItemViewHolder::class.java) { i, p ->
                MediaLibraryAudioFileItemInflater(i, p, false)
            }
            register(DIVIDER_ITEM, DividerViewHolder::class.java) { i, p -> DividerItemInflater.inflate(i, p, false) }
            register(FONT_PREVIEW_ITEM, FontPreviewViewHolder::class.java) { i, p -> FontPreviewBindingInflater(i, p, false) }
            register(LIFE_PROGRESS_VIEW, LifeProgressViewHolder::class.java) { i, p -> LifeProgressItemInflater(i, p, false) }
            register(LICENSE_ITEM, LicenseViewHolder::class.java) { i, p -> LicenseBindingInflater(i, p, false) }
            register(LOG_ITEM, LogViewHolder::class.java) { i, p -> LogItemInflater(i, p, false) }
            register(LOGO_ITEM, LogoViewHolder::class.java) { i, p -> LogoItemInflater(i, p, false) }
            // Every factory here takes the same two lambda arguments and passes false as a third
            // argument. MUSIC_MENU_ITEM calls IconTextBinding.inflate directly rather than an
            // inflater named for its row.
            register(MUSIC_MENU_ITEM, MusicMenuViewHolder::class.java) { i, p -> IconTextBinding.inflate(i, p, false) }
            register(MUSIC_TAG_ITEM, MusicTagViewHolder::class.java) { i, p -> MusicTagItemInflater(i, p, false) }
            register(ARTIST_ALBUM_ITEM, ArtistAlbumItemViewHolder::class.java) { i, p -> ArtistAlbumItemInflater(i, p, false) }
            register(AUDIO_INFO_ITEM, AudioInfoItemViewHolder::class.java) { i, p -> AudioInfoBindingInflater(i, p, false) }
            register(BLOCK_TITLE, BlockTitleViewHolder::class.java) { i, p -> BlockTitleBindingInflater.instance(i, p, false) }
            register(EMPTY_VIEW, EmptyViewHolder::class.java) { i, p -> EmptyItemInflater(i, p, false) }
            register(LIBRARY_ENTRANCE_ITEM, LibraryEntranceViewHolder::class.java) { i, p -> AudioEntranceBindingInflater(i, p, false) }
            register(LIBRARY_ENTRANCE_CLASSIC, LibraryEntranceClassicViewHolder::class.java) { i, p ->
                AudioEntranceClassicBindingInflater(i, p, false)
            }
            register(SEARCH_BAR, SearchBarViewHolder::class.java) { i, p -> SearchBarBindingInflater.instance(i, p, false) }
            register(SEARCH_CATEGORY_ITEM, SearchCategoryViewHolder::class.java) { i, p ->
                SearchCategoryBindingInflater.instance(i, p, false)
            }
            register(ALBUM_HISTORY_PLACE_HOLDER_ITEM, AlbumHistoryPlaceHolderItemHolder::class.java) { i, p ->
                AlbumHistoryPlaceHolderBindingInflater(i, p, false)
            }
            // With this last call, each of the 57 entries is registered exactly once. No alias
            // needs its own call, since each alias is one of these constants.
            register(GUESS_NUMBER_RESULT_ITEM, GuessNumberListItemHolder::class.java) { i, p -> GuessResultItemInflater(i, p, false) }
        }

        /**
         * Forwards only type.viewType, so the registry never sees an entry's dataType. holder is
         * the Class of a QuickViewHolder subtype, and each trailing lambda above is converted to a
         * ViewTypeRegistry.BindingFactory.
         */
        private fun register(type: ItemType, holder: Class<out QuickViewHolder>, factory: ViewTypeRegistry.BindingFactory) =
            ViewTypeRegistry.register(type.viewType, holder, factory)
    }
}
