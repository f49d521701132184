package library

import android.icu.text.Collator
import androidx.lifecycle.e0_2
import app.ui.binding.PlaybackRepository
import app.coroutine.LaunchedJob
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AlbumHistoryPlaceHolderEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import app.ui.binding2.ItemType
import app.quickadapter.QuickItem
import app.ui.BaseToolbarFragment
import java.io.File

class HomeViewModel : BaseToolbarFragment() {

    var audioList: List<AudioMediaEntity> = emptyList()

    lateinit var loadJob: LaunchedJob
    lateinit var playbackRepository: PlaybackRepository
    val albumHistoryState = e0_2()
    val loadContextState = e0_2()
    val homeItemsState = e0_2()
    val bottomSpacerCache = e0_2()
    val collator: Collator = Collator.getInstance()

    private suspend fun buildRecentAdded(): LibraryLoadContext {
        // Each bit of the flags enables one home section.
        val enabledRecentSectionFlags = getAlbumViewModel().homeSectionFlags.value ?: 0
        // Bits select home sections. For example, flags 0x12 enable only albums (0x2) and recently
        // added (0x10).
        val includeAlbums = enabledRecentSectionFlags and 0x2 == 0x2
        val includeArtists = enabledRecentSectionFlags and 0x200 == 0x200
        val includeGenres = enabledRecentSectionFlags and 0x100 == 0x100
        val includeFolders = enabledRecentSectionFlags and 0x1000 == 0x1000
        val includeDates = enabledRecentSectionFlags and 0x400 == 0x400
        val includeRated = enabledRecentSectionFlags and 0x4 == 0x4
        val includeRecentlyPlayed = enabledRecentSectionFlags and 0x8 == 0x8
        val includeRecentlyAdded = enabledRecentSectionFlags and 0x10 == 0x10
        val includeForgottenTracks = enabledRecentSectionFlags and 0x20 == 0x20
        val includeRecentPlaylists = enabledRecentSectionFlags and 0x40 == 0x40
        val includeRecentlySkipped = enabledRecentSectionFlags and 0x80 == 0x80
        val includeLibraryStats = enabledRecentSectionFlags and 0x800 == 0x800
        val includeAlbumHistory = enabledRecentSectionFlags and 0x1 == 0x1
        // Null section flags count as zero, so every section is off. A null loading setting counts
        // as enabled.
        val enableMediaLoading = getAlbumViewModel().mediaLoadingEnabled.value ?: true
        // The album song list is fetched only when a section that reads it is enabled. Otherwise
        // it stays empty.
        val requiresAlbumSongs = includeRecentlyPlayed || includeRecentPlaylists || includeAlbumHistory
        val requiresRecentlyPlayed = includeRecentPlaylists ||
            includeAlbumHistory
        val albumSongs = if (requiresAlbumSongs) getArtistViewModel().AlbumArtworkLoader().getAudioList()
        else
            emptyList()
        val forgottenTracks = if (requiresRecentlyPlayed) {
            // The setting is in seconds and is scaled to milliseconds to compare with
            // track.duration. A value of 30 gives 30000, so tracks shorter than 30 s are skipped.
            val windowMillis =
                AppSettings.getPlayerStatusCode().toInt() * 1000
            getArtistViewModel()
            // A hash set keeps the per-track excluded-folder check constant time.
            val excludedFolders = MyApplication.getDatabase().blockDirDao().getAll()
                .map { it.dir }
                .toHashSet()

            val candidates = ArrayList<AudioMediaEntity>()
            for (track in albumSongs) {
                if (track.duration < windowMillis) continue
                // A path with no parent falls back to a fixed placeholder, so it is compared as a
                // string like any other folder.
                val folderPath = File(track.data).parent ?: "-----------------------"
                if (folderPath in excludedFolders) continue
                candidates.add(track)
            }
            candidates
        } else {
            emptyList()
        }
        // Album and album artist together form the key, and only the first track seen for each key
        // keeps its path. Two tracks of one album yield a single entry.
        val forgottenTracksMap = if (includeRecentlyPlayed && albumSongs.isNotEmpty()) {
            val map = HashMap<String, String>(albumSongs.size)
            for (track in albumSongs) {
                val key = "${track.album}#${track.albumArtist}"
                if (!map.containsKey(key)) {
                    map[key] = track.data
                }
            }
            map
        } else {
            emptyMap()
        }
        return LibraryLoadContext(
            mediaLoadingEnabled = enableMediaLoading,
            includeAlbums = includeAlbums,
            includeArtists = includeArtists,
            includeGenres = includeGenres,
            includeFolders = includeFolders,
            includeDates = includeDates,
            includeRated = includeRated,
            includeRecentlyPlayed = includeRecentlyPlayed,
            includeRecentlyAdded = includeRecentlyAdded,
            includeForgottenTracks = includeForgottenTracks,
            includeRecentPlaylists = includeRecentPlaylists,
            includeRecentlySkipped = includeRecentlySkipped,
            includeLibraryStats = includeLibraryStats,
            includeAlbumHistory = includeAlbumHistory,
            albumSongs = forgottenTracks,
            forgottenTracksMap = forgottenTracksMap,
        )
    }

    private suspend fun loadHomeItems(): List<QuickItem> {
        val albumInfoAll =
            getArtistViewModel().playbackListCollection.value
        val albumHistoryList = getArtistViewModel().LibrarySync().getAlbumHistoryList()
        if (albumInfoAll == null) return emptyList()
        val audioListAll =
            getArtistViewModel().AlbumSongQuery().getAlbumList()
        val artists = getArtistViewModel().ArtistLoader().getArtistList()
        val dirs = getArtistViewModel().RemoteFileWalker().getDirList()
        getArtistViewModel()
        // Playlists with no songs are left out here, so history entries naming them are not shown.
        val playlistEntities = MyApplication.getDatabase().playbackListDao().loadAll().filter {
            getArtistViewModel().getPlaybackListSongs(it.name).isNotEmpty()
        }
        val genreNames = getArtistViewModel().AlbumArtworkLoader().getGenreNames()
        val checkHiddenAlbum = ArrayList<AlbumHistoryEntity>()
        val albums = ArrayList<AlbumHistoryEntity>()
        // listType 0 to 4 match album, artist, folder, playlist and genre. An entry is shown only
        // while its target still exists, and other types are dropped.
        albumHistoryList.forEach { album ->
            when (album.listType) {
                0 -> {
                    if (audioListAll.any {
                            it.album == album.album && it.albumArtist == album.albumArtist
                        }
                    ) {
                        checkHiddenAlbum.add(album)
                    } else {
                        albums.add(album)
                    }
                }

                1 -> {
                    if (artists.any { it.artist == album.artist }) {
                        checkHiddenAlbum.add(album)
                    } else {
                        albums.add(album)
                    }
                }

                2 -> {
                    if (dirs.any { it.absolutePath == album.dir }) {
                        checkHiddenAlbum.add(album)
                    } else {
                        albums.add(album)
                    }
                }

                3 -> {
                    if (playlistEntities.any { it.name == album.playbackListName }) {
                        checkHiddenAlbum.add(album)
                    } else {
                        albums.add(album)
                    }
                }

                4 -> {
                    if (genreNames.any { it == album.genre }) {
                        checkHiddenAlbum.add(album)
                    } else {
                        albums.add(album)
                    }
                }
            }
        }
        // With nothing to show, no placeholder header is emitted either.
        if (checkHiddenAlbum.isEmpty()) return emptyList()
        val visibleEntries =
            checkHiddenAlbum.map {
                QuickItem(
                    ItemType.ALBUM_HISTORY_ITEM.getViewType(),
                    ItemType.ALBUM_HISTORY_ITEM.getSpanSize(),
                    it,
                )
            }
        // The placeholder header always comes first, followed by the visible entries in history
        // order.
        return arrayListOf(
            QuickItem(
                ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.getViewType(),
                ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.getSpanSize(),
                AlbumHistoryPlaceHolderEntity(),
            )
        ).apply { addAll(visibleEntries) }
    }

    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    data class RecentAddedCacheEntity(val itemList: List<RecentAddedCacheItem> = emptyList())
}
