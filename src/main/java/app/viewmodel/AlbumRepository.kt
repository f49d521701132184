package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import app.image.launchWithLifecycleMain
import app.quickadapter.QuickItem
import app.report.DailyAudioReport
import app.report.DayPlaybackSession
import app.ui.binding2.ItemType
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.AudioPlaybackStateStore
import ink.trantor.coneplayer.store.FavouriteListStore
import ink.trantor.coneplayer.store.PlaybackListCollectionStore
import ink.trantor.coneplayer.ui.quickitem.search.SearchCategory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The library's shared state: search, the listening history, pinned caches, and the song lists
 * that the library screens hand to playback.
 */
class AlbumRepository : ViewModel() {

    enum class SearchType { All, Filtered }

    val favouriteState = PersistentStore(FavouriteListStore.KEY_FAVOURITE_LIST, ArtworkUtils.getMainController(), viewModelScope, 0L, FavouriteStoreLoader()::invoke)
    val playbackCollectionState = PersistentStore(PlaybackListCollectionStore.KEY_PLAYBACK_LISTS, ArtworkUtils.getMainController(), viewModelScope, 0L, PlaybackCollectionStoreLoader()::invoke)

    /** Search: the checked chip picks the set (the "all" chip searches everything), the text the keyword; the layout checks the library chip. */
    val currentChipId = MutableLiveData(R.id.chip_search_library)
    val searchQuery = MutableLiveData("")
    val uiMode = MutableLiveData(0)
    val pageIndex = MutableLiveData(0)
    val searchType: LiveData<SearchType> = currentChipId.map { if (it == R.id.chip_search_all) SearchType.All else SearchType.Filtered }
    val albums: LiveData<List<QuickItem>> = searchType.switchMap { type ->
        searchQuery.switchMap { keyword -> uiMode.switchMap(SearchLambda(type, keyword, this)) }
    }

    val _historyData = MutableLiveData<List<DailyAudioReport>>()
    val loadingState: LiveData<List<DailyAudioReport>> = _historyData

    /** Pinned artists as the home page last read them; null until read. */
    var favArtistCache: List<FavArtist>? = null

    /** The sort choices the main page copies from the settings: albums, songs and folders (field, order). */
    val sortState = MutableLiveData<Pair<String, String>>()
    val sortModeState = MutableLiveData<Pair<String, String>>()
    val sortOrder = MutableLiveData<Pair<*, *>>()

    val artistClickEvent = MutableLiveData<String>()
    val albumClickEvent = MutableLiveData<Pair<String, String>>()
    val genreClickEvent = MutableLiveData<String>()

    fun updateTab1(mode: Int) {
        uiMode.value = mode
    }

    fun updateTab3(keyword: String) {
        searchQuery.value = keyword
    }

    fun loadHistory() {
        viewModelScope.launch { HistoryLoadAction(this@AlbumRepository).run() }
    }

    fun loadData() {
        viewModelScope.launch { FavouriteListClearAction(this@AlbumRepository).run() }
        viewModelScope.launch { PlaybackCollectionClearAction(this@AlbumRepository).run() }
    }

    /** The search query under the name the activity re-posts after a library sync, so the results are searched again. */
    val uiState: MutableLiveData<String> get() = searchQuery

    /** After a scan or a cleared media cache: favourites, playlists and the cached pinned artists are read again. */
    fun refresh() {
        loadData()
        syncAlbums()
    }

    /** Re-reads the pinned artists that the home page caches. */
    fun syncAlbums() {
        viewModelScope.launch(Dispatchers.IO) { favArtistCache = MyApplication.instance.getDatabase().favArtistDao().getAll() }
    }

    /** Total listening time of every recorded day, in milliseconds. */
    suspend fun getTotalDurationMillis(): Long = MyApplication.instance.getDailyAudioReportDao().getTotalPlayTime()

    /**
     * The history entry of a list opened by its name: by default a playlist, Top or five-star
     * (list type 3); 1 for an artist.
     */
    suspend fun findAlbumHistory(name: String, listType: Int = 3): AlbumHistoryEntity? =
        LibrarySync().findHistory("album_history_${listType}_$name")

    /** Takes the song of [path] out of the playlist [name]; [callback] gets whether a song was removed. */
    fun removeFromPlaybackList(path: String, name: String, callback: (Any?) -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val song = AlbumArtworkLoader().load(path)
            val playlist = MyApplication.instance.getPlaylistDao().getPlaylistByName(name)
            val removed = song != null && playlist != null &&
                MyApplication.instance.getPlaylistSongDao().deleteSong(playlist.id, song.title, song.artist, song.album) > 0
            launchWithLifecycleMain { callback(removed) }
        }
    }

    /** The library songs of an artist, counting songs whose artist field names it among others. */
    suspend fun loadSongs(artist: String): List<AudioMediaEntity> {
        val split = AppSettings.parseArtistSplitSettings()
        return AlbumArtworkLoader().load().filter { artist in split.getSplitArtist(it.artist) }
    }

    /** Renames a playlist; [onDone] runs after. */
    fun updatePlaylistName(oldName: String, newName: String, onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { CreateItemAction(this@AlbumRepository, oldName, newName, onDone).run() }
    }

    /** Adds the songs of [paths] to the playlist [name]; [callback] gets whether any went in. */
    fun addToPlaybackList(paths: Array<String>, playlistId: Long, name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { DuplicateScanner(paths, this@AlbumRepository, playlistId, callback, name).scan() }
    }

    /** The favourite button: the playing song goes into the favourites, or out if it is there; [callback] gets whether it went in. */
    fun toggleFavourite(item: MediaItem?, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { MediaItemSaver(item, this@AlbumRepository, callback).save() }
    }

    /** Reads the favourites and the playlist collection again. */
    fun reload() {
        viewModelScope.launch { FavouriteReloadAction(this@AlbumRepository).run() }
        viewModelScope.launch { PlaybackCollectionReloadAction(this@AlbumRepository).run() }
    }

    /** Pinned playlists. */
    suspend fun loadPlaylists(): List<PlaylistWithSongCount> = ArtistRepositoryQuery().loadPlaylists().filter { it.isPined }

    /** The first library song with this title, album or artist: the monthly report card shows its cover. */
    suspend fun getAudioEntityByName(name: String): AudioMediaEntity? = AlbumArtworkLoader().load().firstOrNull { it.title == name }

    suspend fun getAudioEntityByAlbumName(name: String): AudioMediaEntity? = AlbumArtworkLoader().load().firstOrNull { it.album == name }

    suspend fun getAudioEntityByArtistName(name: String): AudioMediaEntity? = AlbumArtworkLoader().load().firstOrNull { it.artist == name }

    /** Each played session of a day with the library song it played; sessions whose song is gone are left out. */
    suspend fun loadAudioEntries(sessions: List<DayPlaybackSession>): List<Pair<DayPlaybackSession, AudioMediaEntity>> {
        val songs = AlbumArtworkLoader().load().associateBy { Triple(it.title, it.album, it.artist) }
        return sessions.mapNotNull { session -> songs[Triple(session.audioTitle, session.albumTitle, session.artist)]?.let { session to it } }
    }

    /**
     * The library songs of a playlist, in the playlist's order. The stored Top and five-star lists hold no
     * songs: theirs are the most played and the five-star songs, as their own sheets and AlbumTracksLoader read them.
     */
    suspend fun loadPlaylistSongs(name: String): List<AudioMediaEntity> {
        if (name == "Top 歌曲") return AlbumArtworkLoader().loadTopSongs().map { it.first }
        if (name == "五星歌曲") return AlbumArtworkLoader().loadFiveStarSongs()
        val playlist = MyApplication.instance.getPlaylistDao().getPlaylistByName(name) ?: return emptyList()
        val songs = AlbumArtworkLoader().load().associateBy { "${it.title}_${it.artist}_${it.album}" }
        return ArtistRepositoryQuery().loadPlaylistSongs(playlist.id).mapNotNull { songs["${it.title}_${it.artist}_${it.album}"] }
    }

    suspend fun loadAlbumPlayback(album: String, albumArtist: String) =
        playback(AlbumArtworkLoader().load().filter { it.album == album && it.albumArtist == albumArtist }, 0, album)

    suspend fun loadArtistPlayback(artist: String) = playback(AlbumArtworkLoader().load().filter { it.artist == artist }, 1, artist)

    suspend fun loadDirPlayback(path: String) = playback(AlbumArtworkLoader().load().filter { File(it.data).parent == path }, 2, path)

    suspend fun loadPlaylistPlayback(name: String) = playback(loadPlaylistSongs(name), 3, name)

    /** The favourites list. */
    suspend fun loadDefaultPlayback() = loadPlaylistPlayback(MyApplication.instance.getPlaylistDao().ensureFavoritePlaylist().name)

    /** The queue saved when playback last stopped. */
    suspend fun loadLastPlayback(): AudioPlaybackStateStore = AudioPlaybackStateStore().apply {
        deserialize(ArtworkUtils.getMainController().getString(AudioPlaybackStateStore.KEY_AUDIO_PLAYBACK_STATE, ""))
    }

    private fun playback(songs: List<AudioMediaEntity>, listType: Int, listName: String) =
        AudioPlaybackStateStore(songs.toMutableList(), 0, 0L, true, listType = listType, listName = listName)

    /** Loads the songs of the list a history entry was played from, then hands them to [callback] on the main thread. */
    suspend fun execute(history: AlbumHistoryEntity, callback: (List<AudioMediaEntity>) -> Unit) {
        val songs = when (history.listType) {
            0 -> loadAlbumPlayback(history.album, history.albumArtist).audioList
            1 -> loadArtistPlayback(history.artist).audioList
            2 -> loadDirPlayback(history.dir).audioList
            4 -> AlbumArtworkLoader().load().filter { it.genre == history.genre }
            else -> return AlbumTracksLoader(history, this, callback).invoke()
        }
        launchWithLifecycleMain { callback(songs) }
    }


    /** The favourite songs: the library songs of the favourites playlist. */
    inner class FavouriteLoader {
        suspend fun load(): List<AudioMediaEntity> = loadPlaylistSongs(ArtistRepositoryQuery().getPlaylist().name)
    }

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
     * Inner so that it can call launchWithLifecycleMain on the enclosing repository.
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
                            ItemType.ARTIST_ITEM.dataType,
                            ItemType.ARTIST_ITEM.viewType,
                            it,
                            highLightWord = query
                        )
                    }
                // The section header is added only when there is a match, so an empty section
                // shows nothing.
                if (artistItems.isNotEmpty()) {
                    artistItems = listOf(
                        QuickItem(
                            ItemType.SEARCH_CATEGORY_ITEM.dataType,
                            ItemType.SEARCH_CATEGORY_ITEM.viewType,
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
                    ItemType.AudioItemType.dataType,
                    ItemType.AudioItemType.viewType,
                    it,
                    uiMode = uiMode,
                    highLightWord = query
                )
            }
            // Same rule as the artist section: no header without items.
            if (audioItems.isNotEmpty()) {
                audioItems = listOf(
                    QuickItem(
                        ItemType.SEARCH_CATEGORY_ITEM.dataType,
                        ItemType.SEARCH_CATEGORY_ITEM.viewType,
                        SearchCategory(MyApplication.instance.getString(R.string.yinpinshuyibuqueding))
                    )
                ) + audioItems
            }

            // Artists always come before audio. An empty list is still published when nothing
            // matches.
            this@AlbumRepository.launchWithLifecycleMain {
                result.value = artistItems + audioItems
            }
        }
    }
}
