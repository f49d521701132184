/*
 * Builds the local library screen from seven section handlers and turns taps on its items into
 * playback or detail sheets. startLoading runs the handlers on Dispatchers.IO. On the first
 * eligible load, each handler is asked to rebuild its section from JSON kept in a key-value store.
 * If any handler can't, every section is built from scratch, and the handlers that keep a copy
 * save it in applyPage for a later start. The items, in handler order, go to RefreshListLambda
 * through launchOnMain, and the recent-added songs a handler reports are kept in audioList. The
 * adapter's listener and the view model observers set up in initData route events to the same
 * sheet and playback helpers.
 */
package app.ui.library

import album.sync.ArtistSongsFragment
import album2.PinedDirComparator
import album2.PinedPlaylistComparator
import android.annotation.SuppressLint
import android.graphics.Color
import android.icu.text.Collator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import viewbinding.ItemViewBinding
import animation2.dpToPxInt
import app.album.GenreAlbumFragment
import app.image.launchOnMain
import app.image.launchOnIo
import app.launch.MediaScanner
import app.media.functions.AudioListFragment
import app.player.ui2.PlayerAction
import app.player2.AlbumAudioBottomSheet
import G3.PlaybackListFragment
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.report.FavArtistDao
import app.report.KeyValueStore
import app.talreria.TalreRiaFragment
import app.topsongs.TopSongFragment
import app.ui.actions.MusicMenuFragment
import app.ui.binding.AudioEntranceBinding
import app.ui.binding.AudioEntranceClassicBinding
import app.ui.binding.PlaybackRepository
import app.ui.binding.RecentAddedAlbumBinding
import app.ui.binding.RecentAddedMusicBinding
import app.ui.binding2.ItemType
import app.ui.home.FavoriteFragment
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import app.whitenoise.WhiteNoiseFragment
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AlbumHistoryPlaceHolderEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.PlaybackList
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import ink.trantor.coneplayer.ui.quickitem.empty.EmptyEntity
import ink.trantor.coneplayer.ui.quickitem.historyblock.HistoryBlockEntity
import ink.trantor.coneplayer.ui.quickitem.library.LibraryEntity
import ink.trantor.coneplayer.ui.quickitem.library.LibraryTopClipEntranceEntity
import ink.trantor.coneplayer.ui.quickitem.lifeprogress.LifeProgressEntity
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ui.album.AlbumDetailFragment

/**
 * Holds the screen's shared state: the adapter, the recent-added song list and the running load
 * job. The inner section handlers below reach its view models and helper factories through this
 * instance.
 */
class MusicLibraryCache : HomeViewModel() {

    /**
     * Stored form of the bottom spacer. It keeps the height in pixels as computed at save time,
     * not in dp, so a restored spacer reuses that pixel value.
     */
    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    /**
     * Contract for one section of the list. On the stored path, startLoading calls
     * fetchPageWithSession on every handler in order. On the fresh path it calls loadSection and
     * then applyPage for each handler before moving to the next, so each handler saves right after
     * its own load.
     */
    interface ActionHandler {
        /** Loads the section from scratch. */
        suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult

        /** Reads the section from the store. Returns null when the stored data can't be used. */
        suspend fun fetchPageWithSession(
            context: LibraryLoadContext,
            session: KeyValueStore,
        ): LibrarySectionLoadResult?

        /** Called after loadSection with its result. */
        suspend fun applyPage(
            result: LibrarySectionLoadResult,
            session: KeyValueStore,
        )
    }

    /**
     * The flag lives in the companion, so it is shared by every instance of this screen, and a
     * recreated screen also skips the stored path.
     */
    companion object {
        /** Set once a load has tried the stored sections; later loads always load from scratch. */
        @JvmField
        var debugLoadInProgress = false
    }

    /**
     * Set in createContent and read by initViews, so createContent must run first or the lateinit
     * access throws.
     */
    lateinit var playbackRepository: PlaybackRepository

    /**
     * The load currently running; startLoading cancels it before starting a new one, so at most
     * one load is tracked here.
     */
    private var loadJob: Job? = null

    /**
     * Recent-added songs reported by the last load while that section is shown; tapping a
     * recent-added song plays this whole list from that song. It keeps its old value on loads
     * where showRecentAdded is false.
     */
    var audioList: List<AudioMediaEntity> = emptyList()

    /**
     * These view models are activity-scoped, so they are shared with other fragments of the same
     * activity. Go by the declared types: settingsViewModel is an ActionViewModel, albumViewModel
     * a SettingsViewModel and artistViewModel an AlbumRepository.
     */
    val audioListViewModel by activityViewModels<PlaybackViewModel>()
    val settingsViewModel by activityViewModels<ActionViewModel>()
    override val albumViewModel by activityViewModels<SettingsViewModel>()
    override val artistViewModel by activityViewModels<AlbumRepository>()

    // Chinese-locale collator that ignores case differences
    @JvmField
    val collator: Collator = Collator.getInstance(Locale.CHINA).apply { strength = Collator.SECONDARY }

    /**
     * Created with the fragment's lifecycleScope. Each of the four callbacks branches on
     * item.viewType, and each branch returns quietly when item.data is not the expected type.
     */
    val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        // A tap on a pinned entry restarts playback from that source. The restore is handed to
        // launchOnIo, so this returns at once. View types with no branch here, such as the heat
        // calendar or white noise entries, do nothing on a plain tap.
        override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
            when (item.viewType) {
                ItemType.PINED_ARTIST_ITEM.viewType -> {
                    val artist = item.data as? FavArtist ?: return
                    launchOnIo { restoreArtistPlayback(artist) }
                }

                ItemType.PINED_ALBUM_ITEM.viewType -> {
                    val album = item.data as? FavAlbum ?: return
                    launchOnIo { restoreAlbumPlayback(album) }
                }

                ItemType.PINED_DIR_ITEM.viewType -> {
                    val dir = item.data as? DirEntity ?: return
                    launchOnIo { restoreDirPlayback(dir) }
                }

                // User playlists and the two built-in entries made by createPlaybackListItem share
                // this branch, since both carry a PlaylistWithSongCount.
                ItemType.PINED_PLAYBACK_LIST_ITEM.viewType, ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.viewType -> {
                    val playbackList = item.data as? PlaylistWithSongCount ?: return
                    launchOnIo { restorePlaylistPlayback(playbackList) }
                }

                // The favourites entry carries a PlaybackList rather than a playlist, so nothing
                // is read from item.data and its restore takes no argument.
                ItemType.PINED_FAV.viewType -> {
                    launchOnIo { restoreDefaultPlayback() }
                }
            }

        }

        // A long press opens a detail sheet for the entry instead of playing it. Most sheets go to
        // parentFragmentManager, while white noise uses childFragmentManager. The search bar also
        // reacts only here, by sending UiEvent.ShowSearch through settingsViewModel.
        override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            when (item.viewType) {
                ItemType.PINED_ARTIST_ITEM.viewType -> {
                    val artist = item.data as? FavArtist ?: return
                    ArtistSongsFragment.newInstance(artist.artist).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_ALBUM_ITEM.viewType -> {
                    val album = item.data as? FavAlbum ?: return
                    AlbumAudioBottomSheet.newInstance(album.album, album.albumArtist).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_DIR_ITEM.viewType -> {
                    val dir = item.data as? DirEntity ?: return
                    AlbumDetailFragment.newInstance(dir.absolutePath).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_PLAYBACK_LIST_ITEM.viewType, ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.viewType -> {
                    val playbackList = item.data as? PlaylistWithSongCount ?: return
                    // Built-in entries are told apart by name only: "Top 歌曲" and "五星歌曲" open their
                    // own sheets, and any other name opens the playlist sheet for that name. A
                    // user playlist with one of those names also opens the special sheet.
                    when (playbackList.name) {
                        "Top 歌曲" -> TopSongFragment().show(parentFragmentManager, "AudioOfTopBottomSheet")
                        "五星歌曲" -> FavoriteFragment().show(parentFragmentManager, "AudioOfFiveStarBottomSheet")
                        else -> {
                            PlaybackListFragment.newInstance(playbackList.name)
                                .show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                        }
                    }


                }

                ItemType.PINED_FAV.viewType -> {
                    // Opens the song list sheet with the list type string LIST_TYPE_FAVOURITE.
                    AudioListFragment.newInstance("LIST_TYPE_FAVOURITE").show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_LISTENING_HEAT_CALENDAR.viewType -> {
                    TalreRiaFragment().show(parentFragmentManager, "TalreRiaCalendarBottomSheet")
                }

                ItemType.PINED_WHITE_NOISE.viewType -> {
                    WhiteNoiseFragment().show(childFragmentManager, "WhiteNoiseBottomSheet")
                }

                ItemType.SEARCH_BAR.viewType -> {
                    settingsViewModel.dispatch(UiEvent.ShowSearch)
                }
            }
        }

        // Child taps act only when the reported position equals the id of the binding's view. The
        // three checks are independent ifs, so a binding of any other type does nothing.
        override fun onItemChildClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            //最近添加项点击事件
            if (viewBinding is RecentAddedMusicBinding) {
                if (position == viewBinding.view.id) {
                    val audio = item.data as? AudioMediaEntity ?: return
                    // On a recent-added song, this path opens the song's menu sheet; starting
                    // playback for the same binding happens in onItemPayloadChanged.
                    MusicMenuFragment.newInstance(audio).show(childFragmentManager, "MusicMenusBottomSheet")
                }
            }
            if (viewBinding is AudioEntranceBinding) {
                if (position == viewBinding.view.id) {
                    // Both entrance styles, classic or not, resume the last playback in the same
                    // way.
                    launchOnIo { restoreLastPlayback() }
                }
            }
            if (viewBinding is AudioEntranceClassicBinding) {
                if (position == viewBinding.view.id) {
                    launchOnIo { restoreLastPlayback() }
                }
            }


        }

        // Acts as a second click path. Library entrance items are routed by their
        // LibraryEntity.type on every call, whatever the binding. Recent-added songs and albums
        // are matched on a view id, in the same way as onItemChildClick.
        override fun onItemPayloadChanged(item: QuickItem, position: Int, viewBinding: ItemViewBinding, payloads: Bundle?) {

            (item.data as? LibraryEntity)?.let { entity ->
                when (entity.type) {
                    // The numbers are the keys set in LibrarySection: 1 local music, 2 albums, 3
                    // artists, 4 folders, 5 audio collections, 6 genres. Any other number does
                    // nothing.
                    1 -> audioListViewModel.dispatchAction(PlayerAction.ShowLocalMusicList)
                    2 -> audioListViewModel.dispatchAction(PlayerAction.ShowLocalAlbumList)
                    3 -> audioListViewModel.dispatchAction(PlayerAction.ShowLocalArtistList)
                    4 -> audioListViewModel.dispatchAction(PlayerAction.ShowDirList)
                    5 -> audioListViewModel.dispatchAction(PlayerAction.ShowAudioCollectionList)
                    6 -> audioListViewModel.dispatchAction(PlayerAction.ShowGenreList)
                }

            }

            //最近添加项点击事件
            if (viewBinding is RecentAddedMusicBinding) {
                // Same position-versus-view-id match as in onItemChildClick, but here the tapped
                // recent-added song starts playback.
                if (position == viewBinding.view.id) {
                    val audio = item.data as? AudioMediaEntity ?: return
                    // Reads the property once so the whole block plays one list.
                    val audioList = audioList
                    // Finds the tapped song by its data field, taking the last match if the same
                    // value occurs twice. Example: for list [a, b, c] with c tapped, the index is
                    // 2. With no match the index is -1 and is passed on as is.
                    val startPosition = audioList.indexOfLast { it.data == audio.data }
                    audioList.let { list ->
                        val newList = list
                        // Plays the whole recent-added list rather than just the tapped song, then
                        // shows the player page; the queue is named with the all-songs string
                        // resource.
                        audioListViewModel.playQueue(
                            newList,
                            startPosition,
                            true,
                            0,
                            listName = ArtworkUtils.getStringById(R.string.playback_list_all_songs)
                        )
                        audioListViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
                    }
                }

            }

            //最近添加专辑点击事件
            if (viewBinding is RecentAddedAlbumBinding) {

                // Albums are matched on albumView's id rather than on view.
                if (position == viewBinding.albumView.id) {
                    val albumData = item.data as? RecentAlbumEntity ?: return
                    // Album and album artist come from the first song of the entry, so an entry
                    // with no songs opens the sheet with two empty strings.
                    val album = albumData.audioList.firstOrNull()?.album ?: ""
                    val albumArtist = albumData.audioList.firstOrNull()?.albumArtist ?: ""
                    AlbumAudioBottomSheet.newInstance(album, albumArtist).show(childFragmentManager, "AudioOfAlbumBottomSheet")
                }

            }

        }

    })

    /**
     * The observers are bound to viewLifecycleOwner, so they stop with the view. The final
     * startLoading(false) lets the first load try the stored sections.
     */
    override fun initData() {
        // repeatOnLifecycle restarts the loop each time the view reaches CREATED and cancels
        // it when the view lifecycle falls below that state, so it never outlives the view.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { PlayerStateLoopCoroutine(this@MusicLibraryCache).collectUiEvents() } }
        // playSongsEvent delivers a pair of songs and a start index, which showLoadedSongs
        // unpacks.
        albumViewModel.playSongsEvent.observe(viewLifecycleOwner) { pair -> showLoadedSongs(pair) }
        artistViewModel.artistClickEvent.observe(viewLifecycleOwner) { artistName -> showArtistSheet(artistName) }
        // albumClickEvent carries a pair that is destructured into album and album artist.
        artistViewModel.albumClickEvent.observe(viewLifecycleOwner) { (album, albumArtist) -> showAlbumSheet(album, albumArtist) }
        albumViewModel.dirClickEvent.observe(viewLifecycleOwner) { dirName -> showDirSheet(dirName) }
        artistViewModel.genreClickEvent.observe(viewLifecycleOwner) { genreName -> showGenreSheet(genreName) }
        startLoading(false)
    }

    @SuppressLint("CommitTransaction")
    override fun initViews() {
        // View.post queues ToolbarPaddingRunnable on the main thread, so it runs after initViews
        // has returned rather than during it.
        playbackRepository.toolbar.post(ToolbarPaddingRunnable(this))
        playbackRepository.toolbar.setTitle(ArtworkUtils.getStringById(R.string.local_music))
        playbackRepository.toolbar.setOnLeftIconClickListener(MainFragmentClickListener(0, this))
        playbackRepository.toolbar.setOnRightSecondIconClickListener(ActionClickListener(this))
        playbackRepository.toolbar.setOnRightIconClickListener(AudioReportClickListener(this))

        // Fast scroll is off, and this one adapter instance serves the list for the fragment's
        // whole life.
        playbackRepository.quickRecyclerView.setFastScrollEnabled(false)
        playbackRepository.quickRecyclerView.setAdapter(adapter)
        playbackRepository.quickRecyclerView.recyclerView.addItemDecoration(GridItemDecoration())

        // The span count comes from an integer resource, so it can vary by configuration;
        // BlockSpanSizeLookup receives the same count to size each item's span.
        val spanCount = MyApplication.instance.resources.getInteger(R.integer.grid_span_count)
        val layoutManager: GridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = BlockSpanSizeLookup(this, spanCount)
        playbackRepository.quickRecyclerView.setLayoutManager(layoutManager)
        playbackRepository.refreshLayout.setOnRefreshListener(RefreshListener(this))

        playbackRepository.quickRecyclerView.getRecyclerView().addOnScrollListener(LibraryScrollListener(this))
    }

    /**
     * Expects first to be a List<AudioMediaEntity> and second an Int start index. The list cast is
     * unchecked, so element types aren't verified here, while a non-Int second throws
     * ClassCastException. The queue is started before the player page is shown.
     */
    fun showLoadedSongs(pair: Pair<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val songs = pair.first as List<AudioMediaEntity>
        val startPosition = pair.second as Int
        audioListViewModel.playQueue(songs, startPosition, true)
        audioListViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
    }

    /**
     * Both random-audio callbacks build a small action object on every call and pass the pair or
     * the song straight to it.
     */
    override fun onRandomAudioClick(pair: Pair<*, *>) = PlaylistPairActionA(this).invoke(pair)

    override fun onRandomAudioLongClick(audio: AudioMediaEntity) = PlaybackSettingsActionB(this).invoke(audio)

    /**
     * Same name-based routing as the long-press handler, but sheets go to childFragmentManager,
     * and the generic sheet gets its name through the KEY_PLAYBACK_LIST_NAME argument instead of
     * newInstance.
     */
    fun showPlaybackListSheet(playbackListName: String) {
        when (playbackListName) {
            "Top 歌曲" -> TopSongFragment().show(childFragmentManager, "AudioOfTopBottomSheet")
            "五星歌曲" -> FavoriteFragment().show(childFragmentManager, "AudioOfFiveStarBottomSheet")
            else -> {
                val sheet = PlaybackListFragment()
                sheet.arguments = Bundle().apply {
                    putString("KEY_PLAYBACK_LIST_NAME", playbackListName)
                }
                sheet.show(childFragmentManager, "AudioOfAlbumBottomSheet")
            }
        }
    }

    /**
     * Each show*Sheet helper builds a fresh sheet, puts its values in the arguments bundle under
     * fixed keys and shows it on childFragmentManager.
     */
    fun showAlbumSheet(albumName: String, artistName: String) {
        val sheet = AlbumDetailFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_ALBUM", albumName)
            putString("KEY_ALBUM_ARTIST", artistName)
        }
        sheet.show(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    fun showArtistSheet(artistName: String) {
        val sheet = ArtistSongsFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_ARTIST", artistName)
        }
        sheet.show(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    fun showDirSheet(dirName: String) {
        // Uses the same AlbumDetailFragment as showAlbumSheet; the two differ only in which
        // argument key is set, KEY_DIR_NAME here instead of KEY_ALBUM and KEY_ALBUM_ARTIST.
        val sheet = AlbumDetailFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_DIR_NAME", dirName)
        }
        sheet.show(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    fun showGenreSheet(genreName: String) {
        val sheet = GenreAlbumFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_GENRE", genreName)
        }
        sheet.show(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    /**
     * Builds the whole list on Dispatchers.IO. force = true skips the stored path and is passed on
     * to RefreshListLambda. With force = false, the stored path is still skipped once
     * debugLoadInProgress is set or while MediaScanner.scanning is true.
     */
    fun startLoading(force: Boolean) {
        loadJob?.cancel()
        loadJob =
            lifecycleScope.launch(Dispatchers.IO) {
                // One LibraryLoadContext, holding the show flags and the filtered songs, is shared
                // by every handler in this run.
                val recentAddedContext = buildRecentAdded()
                // This list fixes the order of the sections on both paths. It also decides which
                // non-null recentAddedAudioList is kept: the last one reported wins.
                val sessionHandlerSequence =
                    listOf(
                        LibrarySection(),
                        LibrarySectionSource(),
                        RandomBlockSource(),
                        HistorySection(),
                        DefaultLibrarySectionLoader(),
                        RecentAddedLoader(),
                        BottomSpacerSection(),
                    )
                // The same store object is passed to every fetchPageWithSession and applyPage call
                // in this run.
                val controller = ArtworkUtils.getMainController()
                val session = controller
                // The flag is set before the handlers run, whether they succeed or not, so across
                // all instances the stored path is tried at most once.
                if (!force && !debugLoadInProgress && !MediaScanner.scanning) {
                    debugLoadInProgress = true
                    val sessionItemList = mutableListOf<QuickItem>()
                    var sessionRecentAddedAudioList: List<AudioMediaEntity>? = null
                    // A plain count, not a bit set, of handlers whose fetch returned non-null.
                    // Handlers that always rebuild, and sections switched off by their flag, count
                    // on every run.
                    var sessionHandledBitmap = 0
                    for (sessionHandler in sessionHandlerSequence) {
                        // A null result means this handler's stored data is missing or unusable;
                        // the loop still asks the remaining handlers.
                        val pageResult = sessionHandler.fetchPageWithSession(recentAddedContext, session) ?: continue
                        sessionHandledBitmap++
                        sessionItemList.addAll(pageResult.sectionItems)
                        if (pageResult.recentAddedAudioList != null) {
                            sessionRecentAddedAudioList = pageResult.recentAddedAudioList
                        }
                    }

                    // Example: with seven handlers, six hits give 6 != 7, so the items gathered
                    // here are dropped and the fresh path runs. Seven hits with at least one item
                    // post the stored list.
                    if (sessionHandledBitmap == sessionHandlerSequence.size && sessionItemList.isNotEmpty()) {
                        /** Every handler had stored data, so nothing is loaded from scratch. */
                        if (recentAddedContext.showRecentAdded) {
                            // Set only while the recent-added section is shown, the same rule as
                            // on the fresh path.
                            this@MusicLibraryCache.audioList = sessionRecentAddedAudioList ?: emptyList()
                        }
                        // Posts the list with force = false and returns, so the fresh loop below
                        // doesn't run and nothing is saved in this run.
                        launchOnMain { RefreshListLambda(this@MusicLibraryCache, false, sessionItemList).execute() }
                        return@launch
                    }
                }

                // Fresh path: each handler loads its section, its items are appended, and
                // applyPage saves its part before the next handler runs.
                val loadSectionItemList = mutableListOf<QuickItem>()
                var loadSectionRecentAddedAudioList: List<AudioMediaEntity>? = null

                for (loadSectionHandler in sessionHandlerSequence) {
                    val pageResult = loadSectionHandler.loadSection(recentAddedContext)
                    loadSectionItemList.addAll(pageResult.sectionItems)
                    if (pageResult.recentAddedAudioList != null) {
                        loadSectionRecentAddedAudioList = pageResult.recentAddedAudioList
                    }
                    // applyPage receives only this handler's own result, never the combined list.
                    loadSectionHandler.applyPage(pageResult, session)
                }
                // Same rule as on the stored path: audioList changes only while recent-added is
                // shown, and it becomes empty when no handler reported a list.
                if (recentAddedContext.showRecentAdded) audioList = loadSectionRecentAddedAudioList ?: emptyList()
                // Skips posting when this job has been cancelled, for example by a newer
                // startLoading call, by the time the handlers finish.
                if (!isActive) return@launch
                launchOnMain { RefreshListLambda(this@MusicLibraryCache, force, loadSectionItemList).execute() }
            }
    }

    /**
     * Moves a pending splash image into app storage. When the custom_splash setting names an
     * existing file whose name ends with splash_image_image, that file is copied over
     * custom_splash_image.jpg in filesDir, and the setting is pointed at the copy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customPath = MyApplication.getGlobalString("custom_splash")
        // A null or blank setting means there is no custom splash, and the copy step is skipped.
        val splashPath = if (customPath.isNullOrBlank()) null else customPath
        if (splashPath != null) {
            val sourceFile = java.io.File(splashPath)
            if (sourceFile.exists() && sourceFile.name.endsWith("splash_image_image")) {
                val filesDir = MyApplication.getInstance().filesDir
                val targetFile = java.io.File(filesDir, "custom_splash_image.jpg")
                sourceFile.copyTo(targetFile, overwrite = true)
                MyApplication.putGlobalString("custom_splash", targetFile.absolutePath)
            }
        }
        val filesDir = MyApplication.getInstance().filesDir
        // Then deletes every file in filesDir whose name ends with splash_image_image. The copy
        // ends with .jpg, so it is kept. listFiles returns null when the directory can't be
        // listed, and then nothing is deleted.
        filesDir.listFiles()?.forEach {
            if (it.name.endsWith("splash_image_image")) {
                it.delete()
            }
        }
    }

    /**
     * Reloads the weekday stats at most once per 60 seconds of resumes. Example: with the last
     * save at 0 ms, a resume at 45 000 ms returns early; a resume at 61 000 ms stamps lastSaveTime
     * and starts the reload. The reload runs in the view model's scope, not the fragment's.
     */
    override fun onResume() {
        super.onResume()
        val audioListViewModel = audioListViewModel
        val elapsedSince = System.currentTimeMillis() - audioListViewModel.lastSaveTime
        if (elapsedSince < 60000L) return
        audioListViewModel.lastSaveTime = System.currentTimeMillis()
        audioListViewModel.viewModelScope.launch { audioListViewModel.reloadWeekdayStats() }
    }

    /**
     * Inflates the layout without attaching it to parent, and stores the binding in
     * playbackRepository before returning its root.
     */
    override fun createContent(parent: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_library, parent, false)
        val binding = PlaybackRepository.bind(rootView)
        this.playbackRepository = binding
        return binding.root
    }

    // ── 区块缓存数据类 ────────────────────────────────────────────────────────
    data class HistoryCacheEntity(
        val historyList: List<AlbumHistoryEntity> = emptyList(),
        val historyPicFilePath: String = "",
    )

    /**
     * Adds one empty item at the end of the list. The stored copy needs only the height, and while
     * no copy exists, fetchPageWithSession returns null, which sends the load to the fresh path.
     */
    inner class BottomSpacerSection : ActionHandler {
        /**
         * The height is the pixel value dpToPxInt gives for 100 with the app's resources;
         * applyPage stores that pixel value as it is.
         */
        override suspend fun loadSection(context: LibraryLoadContext) =
            LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.EMPTY_VIEW.dataType,
                        ItemType.EMPTY_VIEW.viewType,
                        EmptyEntity(
                            beforeDrawable = 0,
                            height         = dpToPxInt(100, MyApplication.GlobalPrefs.getInstance().resources),
                        ),
                    )
                ),
                null
            )

        /**
         * Rebuilds the spacer with the saved pixel height. With no saved entry it returns null,
         * and the whole stored path falls back to the fresh load.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult? {
            val cache = readJsonSetting(session, "music_library_section_cache_bottom_spacer", BottomSpacerCacheEntity::class.java)
                ?: return null
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.EMPTY_VIEW.dataType,
                        ItemType.EMPTY_VIEW.viewType,
                        EmptyEntity(
                            beforeDrawable = 0,
                            height         = cache.spacerHeightPx,
                        ),
                    )
                ),
                null
            )
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
            // Takes the height from the first item only. If that item's data isn't an EmptyEntity,
            // nothing is saved.
            val entity = result.sectionItems.firstOrNull()?.data as? EmptyEntity ?: return
            saveJsonSetting(
                session,
                "music_library_section_cache_bottom_spacer",
                BottomSpacerCacheEntity(spacerHeightPx = entity.height),
            )
        }
    }

    /**
     * Album history section: a title item followed by one HISTORY_BLOCK item that carries the
     * history list, its callbacks and a picture path. While showHistory is false, nothing is shown
     * or saved.
     */
    inner class HistorySection : ActionHandler {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            val showHistory = context.showHistory
            if (!showHistory) return LibrarySectionLoadResult(emptyList(), null)

            // The picture path falls back to an empty string when the view model holds no value
            // yet.
            val historyPicFilePath = albumViewModel.homeHistoryPicPath.value ?: ""
            val historyList = loadHomeItems()

            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.dataType,
                        ItemType.BLOCK_TITLE.viewType,
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.album_history)),
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.HISTORY_BLOCK.dataType,
                        ItemType.HISTORY_BLOCK.viewType,
                        HistoryBlockEntity(
                            historyList,
                            PairActionRefB(this@MusicLibraryCache),
                            SingleActionRefC(this@MusicLibraryCache),
                            SingleActionRefD(this@MusicLibraryCache),
                            SingleActionRefE(this@MusicLibraryCache),
                            SingleActionRefF(this@MusicLibraryCache),
                            HistoryEntryActionG(this@MusicLibraryCache),
                            historyPicFilePath
                        ),
                    )
                ),
                null
            )
        }

        /**
         * With history hidden, returns an empty non-null result without reading the store, so the
         * section still counts as restored.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult? {
            val showHistory = context.showHistory
            if (!showHistory) return LibrarySectionLoadResult(emptyList(), null)

            val cache = readJsonSetting(session, "music_library_section_cache_history", HistoryCacheEntity::class.java)
                ?: return null
            // The stored path puts one placeholder item ahead of the saved entries, so a saved
            // history of three albums becomes four items. loadSection passes the list from
            // loadHomeItems() as it comes.
            val historyList = listOf(
                QuickItem(
                    ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.dataType,
                    ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.viewType,
                    AlbumHistoryPlaceHolderEntity(),
                )
            ) + cache.historyList.map { historyItem ->
                QuickItem(
                    ItemType.ALBUM_HISTORY_ITEM.dataType,
                    ItemType.ALBUM_HISTORY_ITEM.viewType,
                    historyItem,
                )
            }

            // Same shape as loadSection, but with PairActionRefI through HistoryEntryActionN in
            // place of PairActionRefB through HistoryEntryActionG.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.dataType,
                        ItemType.BLOCK_TITLE.viewType,
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.album_history)),
                    )
                ) + listOf(
                    QuickItem(
                        ItemType.HISTORY_BLOCK.dataType,
                        ItemType.HISTORY_BLOCK.viewType,
                        HistoryBlockEntity(
                            historyList,
                            PairActionRefI(this@MusicLibraryCache),
                            SingleActionRefJ(this@MusicLibraryCache),
                            SingleActionRefK(this@MusicLibraryCache),
                            SingleActionRefL(this@MusicLibraryCache),
                            SingleActionRefM(this@MusicLibraryCache),
                            HistoryEntryActionN(this@MusicLibraryCache),
                            cache.historyPicFilePath
                        ),
                    )
                ),
                null
            )
        }

        /**
         * Saves the data of the HISTORY_BLOCK item, keeping only list entries whose data is an
         * AlbumHistoryEntity. When no such item exists, as when history is hidden, the earlier
         * stored copy stays untouched.
         */
        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
            val entity = result.sectionItems
                .firstOrNull { it.viewType == ItemType.HISTORY_BLOCK.viewType }
                ?.data as? HistoryBlockEntity ?: return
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
     * Library entrance grid: a title and six entries. There is nothing to store:
     * fetchPageWithSession just rebuilds the section, so it never blocks the stored path, and
     * applyPage does nothing.
     */
    class LibrarySection : ActionHandler {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            // Despite its name, libraryEntranceDataType holds a view type. The setting changes
            // only the view type; dataType stays LIBRARY_ENTRANCE_ITEM for both styles.
            val libraryEntranceDataType = if (AppSettings.libraryEntranceStyle.value == "classic") {
                ItemType.LIBRARY_ENTRANCE_CLASSIC.viewType
            } else {
                ItemType.LIBRARY_ENTRANCE_ITEM.viewType
            }
            // Entries appear as song, artist, album, genre, playlists, folders, while their keys
            // run 1, 3, 2, 6, 5, 4 (the list each opens). Each key stays with its entry no matter
            // where it sits in the list.
            return LibrarySectionLoadResult(
                listOf(
                    QuickItem(
                        ItemType.BLOCK_TITLE.dataType,
                        ItemType.BLOCK_TITLE.viewType,
                        BlockTitleEntity(ArtworkUtils.getStringById(R.string.music_library)),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            1,
                            ArtworkUtils.getStringById(R.string.song),
                            R.drawable.ic_library_song,
                            Color.parseColor("#4CAF50")
                        ),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            3,
                            ArtworkUtils.getStringById(R.string.artist),
                            R.drawable.ic_library_artist,
                            Color.parseColor("#2196F3"),
                        ),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            2,
                            ArtworkUtils.getStringById(R.string.album),
                            R.drawable.ic_library_album,
                            Color.parseColor("#E91E63")
                        ),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            6,
                            ArtworkUtils.getStringById(R.string.genre),
                            R.drawable.ic_library_genre,
                            Color.parseColor("#FFC107")
                        ),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            5,
                            ArtworkUtils.getStringById(R.string.playlists),
                            R.drawable.ic_playlist_play,
                            Color.parseColor("#9C27B0")
                        ),
                    ),
                    QuickItem(
                        ItemType.LIBRARY_ENTRANCE_ITEM.dataType,
                        libraryEntranceDataType,
                        LibraryEntity(
                            4,
                            ArtworkUtils.getStringById(R.string.folders),
                            R.drawable.ic_folder,
                            Color.parseColor("#000000")
                        ),
                    ),
                ),
                null
            )
        }

        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult? {
            return loadSection(context)
        }

        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) = Unit
    }

    /**
     * Inputs shared by all handlers in one load: show flags read once up front, the filtered
     * songs, and a map from album key to a song path. The keys have the form album#albumArtist, as
     * built in LibrarySectionSource.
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
        val sectionItems: List<QuickItem>,
        val recentAddedAudioList: List<AudioMediaEntity>?
    )

    /** yearly audio calendar section handler */
    class DefaultLibrarySectionLoader : ActionHandler {
        /**
         * Nothing is stored, so fetchPageWithSession runs the full load, database query included,
         * and this section always counts as restored.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult {
            return loadSection(context)
        }


        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
        }

        /**
         * Returns an empty section when the flag is off. Otherwise it reads the daily reports for
         * the current year, with the year passed as a string, and adds a title and a progress
         * item.
         */
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            if (!context.showYearlyAudioCalendar) {
                return LibrarySectionLoadResult(emptyList(), null)
            }
            val dailyAudioReports = MyApplication.instance.getDailyAudioReportDao()
                .getByYear(LocalDate.now().year.toString())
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

    /**
     * Stored pairing of a pinned album with the artwork path its item carried; the path is null
     * when none was set.
     */
    data class QuickAccessAlbumCacheItem(
        val favAlbum: FavAlbum,
        val audioPath: String?
    )

    data class QuickAccessArtistCacheItem(
        val favArtist: FavArtist,
        val audioPath: String?
    )

    /**
     * The whole stored quick-access section, one list per kind of pinned entry. The fixed entries
     * (white noise, favourites, built-in lists, calendar) are not stored; both paths rebuild them
     * from the context flags.
     */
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
     * Pinned quick-access section: loadSection builds it from the library, fetchPageWithSession
     * rebuilds it from the cached copy, and applyPage saves that copy.
     */
    inner class LibrarySectionSource : ActionHandler {
        /**
         * Adds entries in a fixed order: title, white noise, favourites, the two built-in lists
         * and the calendar, then pinned artists, albums, folders and playlists. Each group sits
         * behind its own flag.
         */
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            if (!context.quickAccess) {
                return LibrarySectionLoadResult(emptyList(), null)
            }

            val items = mutableListOf<QuickItem>()
            items.add(
                QuickItem(
                    ItemType.BLOCK_TITLE.dataType,
                    ItemType.BLOCK_TITLE.viewType,
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.device)),
                ),
            )
            if (context.showWhiteNoiseInQuickAccess) {
                items.add(createWhiteNoiseItem())
            }

            // Favourites appear as a PlaybackList with empty song lists and -1 times, carrying the
            // favourite name string.
            if (context.showFav) {
                items.add(
                    QuickItem(
                        ItemType.PINED_FAV.dataType,
                        ItemType.PINED_FAV.viewType,
                        PlaybackList(
                            name = ArtworkUtils.getStringById(R.string.favorite),
                            audioList = ArrayList(),
                            audioPathList = ArrayList(),
                            createTime = -1L,
                            updateTime = -1L,
                            isPined = false,
                            type = 2,
                        ),
                    ),
                )
            }
            if (context.showTopAudio) {
                // The two built-in lists get fixed negative ids, -2001 and -2002, with types 2 and
                // 3.
                items.add(createPlaybackListItem("Top \u6b4c\u66f2", 2, -2001L))
            }
            if (context.showFiveStarAudio) {
                items.add(createPlaybackListItem("\u4e94\u661f\u6b4c\u66f2", 3, -2002L))
            }
            if (context.showTalreRiaCalendar) {
                items.add(createTalreRiaCalendarItem())
            }

            if (context.showArtist) {
                val artistViewModel = artistViewModel
                // Loads the artists present in the library, so that favourites no longer found
                // there are left out.
                val artists = app.viewmodel.ArtistLoader().load()
                // Favourite artists come from the view model's cache when it is set. Otherwise
                // they are read from the database and stored in that cache for later loads.
                val favArtistList = artistViewModel.favArtistCache ?: run {
                    val favArtistDao: FavArtistDao = MyApplication.instance.getDatabase().favArtistDao()
                    favArtistDao.getAll().also {
                        artistViewModel.favArtistCache = it
                    }
                }

                // Each favourite is checked against the whole artist list, so the work grows as
                // favourites times artists. For example, 20 favourites over 500 artists means up
                // to 10 000 comparisons.
                val favArtists = favArtistList.filter { fav ->
                    artists.any { artist -> artist.artist == fav.artist }
                }.sortedWith(FavArtistComparator(this@MusicLibraryCache))

                if (favArtists.isNotEmpty()) {
                    items.addAll(
                        favArtists.map { entity ->
                            QuickItem(
                                ItemType.PINED_ARTIST_ITEM.dataType,
                                ItemType.PINED_ARTIST_ITEM.viewType,
                                entity,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.AlbumArtworkLoader().loadArtistArtwork(
                                        entity.artist,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            if (context.showAlbum) {
                val favAlbums = app.viewmodel.AlbumSongQuery().loadFavorites()
                    .sortedWith(FavAlbumComparator(this@MusicLibraryCache))
                if (favAlbums.isNotEmpty()) {
                    items.addAll(
                        favAlbums.map { fav ->
                            QuickItem(
                                ItemType.PINED_ALBUM_ITEM.dataType,
                                ItemType.PINED_ALBUM_ITEM.viewType,
                                fav,
                            ).apply {
                                // Artwork is looked up by album#albumArtist. For example, album
                                // "A" by artist "B" uses key "A#B". A key missing from the map
                                // leaves the path null.
                                val albumKey = "${fav.album}#${fav.albumArtist}"
                                setAudioPath(context.albumKeyToAudioPath[albumKey])
                            }
                        },
                    )
                }
            }

            if (context.showDir) {
                // Only folders with isPined set are shown, ordered by PinedDirComparator.
                val pinedDirs = app.viewmodel.RemoteFileWalker().walk()
                    .filter { it.isPined }
                    .sortedWith(PinedDirComparator(this@MusicLibraryCache))
                if (pinedDirs.isNotEmpty()) {
                    items.addAll(
                        pinedDirs.map { dir ->
                            QuickItem(
                                ItemType.PINED_DIR_ITEM.dataType,
                                ItemType.PINED_DIR_ITEM.viewType,
                                dir,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.AlbumArtworkLoader().loadDirArtwork(
                                        dir.absolutePath,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            if (context.showPlaybackList) {
                // Sorting happens before filtering. The filter then loads the songs of every
                // playlist just to drop the ones with no songs.
                val pinedPlaylists = artistViewModel.loadPlaylists()
                    .sortedWith(PinedPlaylistComparator(this@MusicLibraryCache))
                    .filter { artistViewModel.loadPlaylistSongs(it.name).isNotEmpty() }
                if (pinedPlaylists.isNotEmpty()) {
                    items.addAll(
                        pinedPlaylists.map { playbackList ->
                            QuickItem(
                                ItemType.PINED_PLAYBACK_LIST_ITEM.dataType,
                                ItemType.PINED_PLAYBACK_LIST_ITEM.viewType,
                                playbackList,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.ArtistRepositoryQuery().loadPlaylistAudioPath(
                                        playbackList.id,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            // A block title left at the end has no items under it.
            if (items.lastOrNull()?.viewType == ItemType.BLOCK_TITLE.viewType) {
                items.removeLastOrNull()
            }

            // With quickAccess on but every group empty, the lone title has been removed above, so
            // the section comes back empty.
            return LibrarySectionLoadResult(items, null)
        }

        /**
         * Rebuilds from the stored copy in the same order as loadSection. Fixed entries follow the
         * current flags, while pinned entries are used as stored and aren't checked against the
         * current library. A missing store entry returns null.
         */
        override suspend fun fetchPageWithSession(context: LibraryLoadContext, session: KeyValueStore): LibrarySectionLoadResult? {
            if (!context.quickAccess) return LibrarySectionLoadResult(
                emptyList(),
                null
            )

            val cached = readJsonSetting(
                session,
                "music_library_section_cache_quick_access",
                QuickAccessCacheEntity::class.java
            ) ?: return null

            val items = mutableListOf<QuickItem>()
            items.add(
                QuickItem(
                    ItemType.BLOCK_TITLE.dataType,
                    ItemType.BLOCK_TITLE.viewType,
                    BlockTitleEntity(ArtworkUtils.getStringById(R.string.device))
                )
            )
            if (context.showWhiteNoiseInQuickAccess) {
                items.add(createWhiteNoiseItem())
            }
            if (context.showFav) {
                items.add(
                    QuickItem(
                        ItemType.PINED_FAV.dataType,
                        ItemType.PINED_FAV.viewType,
                        PlaybackList(
                            name = ArtworkUtils.getStringById(R.string.favorite),
                            audioList = ArrayList(),
                            audioPathList = ArrayList(),
                            createTime = -1L,
                            updateTime = -1L,
                            isPined = false,
                            type = 2,
                        )
                    )
                )
            }
            if (context.showTopAudio) {
                // Same fixed names, ids and types as the built-in entries in loadSection.
                items.add(createPlaybackListItem("Top 歌曲", 2, -2001L))
            }
            if (context.showFiveStarAudio) {
                items.add(createPlaybackListItem("五星歌曲", 3, -2002L))
            }
            if (context.showTalreRiaCalendar) {
                items.add(createTalreRiaCalendarItem())
            }

            if (context.showArtist) {
                items.addAll(
                    cached.artistList.map {
                        QuickItem(
                            ItemType.PINED_ARTIST_ITEM.dataType,
                            ItemType.PINED_ARTIST_ITEM.viewType,
                            it.favArtist
                        ).apply {
                            setAudioPath(it.audioPath)
                        }
                    }
                )
            }

            if (context.showAlbum) {
                items.addAll(
                    cached.albumList.map {
                        QuickItem(
                            ItemType.PINED_ALBUM_ITEM.dataType,
                            ItemType.PINED_ALBUM_ITEM.viewType,
                            it.favAlbum
                        ).apply {
                            setAudioPath(it.audioPath)
                        }
                    }
                )
            }

            if (context.showDir) {
                items.addAll(
                    cached.dirList.map {
                        QuickItem(
                            ItemType.PINED_DIR_ITEM.dataType,
                            ItemType.PINED_DIR_ITEM.viewType,
                            it.dirEntity
                        ).apply {
                            setAudioPath(it.audioPath)
                        }
                    }
                )
            }

            // applyPage already keeps only PINED_PLAYBACK_LIST_ITEM items, which excludes the
            // entries made by createPlaybackListItem. This name filter therefore drops only user
            // playlists that happen to carry those names.
            if (context.showPlaybackList) {
                items.addAll(
                    cached.playbackList
                        // The built-in lists are already added above
                        .filterNot { it.playbackList.name == "Top 歌曲" || it.playbackList.name == "五星歌曲" }
                        .map {
                            QuickItem(
                                ItemType.PINED_PLAYBACK_LIST_ITEM.dataType,
                                ItemType.PINED_PLAYBACK_LIST_ITEM.viewType,
                                it.playbackList
                            ).apply {
                                setAudioPath(it.audioPath)
                            }
                        }
                )
            }

            // Drop a trailing title that has no items after it
            if (items.lastOrNull()?.viewType == ItemType.BLOCK_TITLE.viewType) {
                items.removeLastOrNull()
            }
            return LibrarySectionLoadResult(items, null)
        }

        /**
         * Stores the pinned entries with their artwork paths. Artists, albums and folders are
         * picked by data type from anywhere in the result; playlists come only from
         * PINED_PLAYBACK_LIST_ITEM items. An empty result, as when quickAccess is off, writes four
         * empty lists over the previous copy.
         */
        override suspend fun applyPage(result: LibrarySectionLoadResult, session: KeyValueStore) {
            saveJsonSetting(
                session,
                "music_library_section_cache_quick_access",
                QuickAccessCacheEntity(
                    artistList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? FavArtist)?.let {
                            QuickAccessArtistCacheItem(it, quickItem.getAudioPath())
                        }
                    },
                    albumList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? FavAlbum)?.let {
                            QuickAccessAlbumCacheItem(it, quickItem.getAudioPath())
                        }
                    },
                    dirList = result.sectionItems.mapNotNull { quickItem ->
                        (quickItem.data as? DirEntity)?.let {
                            QuickAccessDirCacheItem(it, quickItem.getAudioPath())
                        }
                    },
                    playbackList = result.sectionItems.filter { it.viewType == ItemType.PINED_PLAYBACK_LIST_ITEM.viewType }.mapNotNull {
                        (it.data as? PlaylistWithSongCount)?.let { playlist ->
                            QuickAccessPlaybackListCacheItem(playlist, it.getAudioPath())
                        }
                    }
                )
            )
        }
    }

    /**
     * The calendar entry, like the white noise entry below, is rebuilt on both paths and never
     * stored.
     */
    fun createTalreRiaCalendarItem(): QuickItem = QuickItem(
        ItemType.PINED_LISTENING_HEAT_CALENDAR.dataType,
        ItemType.PINED_LISTENING_HEAT_CALENDAR.viewType,
        LibraryTopClipEntranceEntity(2, ArtworkUtils.getStringById(R.string.listening_heat_calendar), R.drawable.keyboard_double_arrow_right_293f1a)
    )

    /** whiteNoiseDefinition item factory（纯函数工厂） */
    fun createWhiteNoiseItem(): QuickItem = QuickItem(
        ItemType.PINED_WHITE_NOISE.dataType,
        ItemType.PINED_WHITE_NOISE.viewType,
        LibraryTopClipEntranceEntity(1, ArtworkUtils.getStringById(R.string.whiteNoiseDefinition), R.drawable.brightness_3_270c30)
    )

    /**
     * Makes a built-in list entry whose view type is PINED_SYSTEM_PLAYBACK_LIST_ITEM, which keeps
     * it out of the stored playlists. The id and name are the first two PlaylistWithSongCount
     * arguments, and playbackListType is the second to last.
     */
    fun createPlaybackListItem(name: String, playbackListType: Int, playbackListId: Long): QuickItem {
        return QuickItem(
            ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.dataType,
            ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.viewType,
            PlaylistWithSongCount(playbackListId, name, null, null, 0L, 0L, true, playbackListType, 0)
        )
    }
}
