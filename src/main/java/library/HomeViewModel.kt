/*
 * Builds the inputs for a home screen: a load context of section toggles with prefiltered tracks,
 * and a list of history entries for the quick-access area. buildRecentAdded reads a bit-flag
 * setting from albumViewModel and turns each bit into one toggle. It loads and filters tracks only
 * when a toggle that needs them is set. loadHomeItems reads the collection state from
 * artistViewModel, loads albums, artists, folders, playlists and genres, and keeps only the
 * history entries whose target still exists. The two methods share no state beyond the two
 * abstract view models that subclasses provide.
 */
package library

import app.quickadapter.QuickItem
import app.ui.BaseToolbarFragment
import app.ui.binding2.ItemType
import app.ui.library.MusicLibraryCache.LibraryLoadContext
import app.viewmodel.AlbumArtworkLoader
import app.viewmodel.AlbumRepository
import app.viewmodel.AlbumSongQuery
import app.viewmodel.ArtistLoader
import app.viewmodel.LibrarySync
import app.viewmodel.RemoteFileWalker
import app.viewmodel.SettingsViewModel
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AlbumHistoryPlaceHolderEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import java.io.File

/**
 * The home screen's load context, built from the quick-action bit flags, and its history list.
 */
abstract class HomeViewModel : BaseToolbarFragment() {

    /**
     * Source of the quick-action flags and of the audioRowQuery setting that buildRecentAdded
     * reads.
     */
    abstract val albumViewModel: SettingsViewModel

    /**
     * Supplies the collection state that gates loadHomeItems and the per-playlist song lookup used
     * to drop empty playlists.
     */
    abstract val artistViewModel: AlbumRepository

    /**
     * Returns a context with thirteen toggles, each taken from one flag bit, plus a filtered track
     * list and an album-key-to-path map that stay empty unless their bits are set.
     */
    protected suspend fun buildRecentAdded(): LibraryLoadContext {
        // Each bit of the flags enables one home section.
        val enabledRecentSectionFlags = albumViewModel.quickActionFlags.value ?: 0
        // Bits select home sections. For example, flags 0x12 enable only favourites (0x2) and folders
        // (0x10).
        val includeAlbums = enabledRecentSectionFlags and 0x2 == 0x2
        // The constructor call below decides which context field each bit drives; for example,
        // 0x200 ends up in showFiveStarAudio and 0x1 in showRecentAdded.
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
        // Any value other than a Boolean, including null, falls back to true.
        val enableMediaLoading = (albumViewModel.audioRowQuery.value as? Boolean) ?: true
        // All tracks are loaded only if bit 0x8, 0x40 or 0x1 is set, because both derived
        // collections below read them.
        val requiresAlbumSongs = includeRecentlyPlayed || includeRecentPlaylists || includeAlbumHistory
        // The filtered list is built only for 0x40 or 0x1; bit 0x8 alone loads songs just for the
        // key map.
        val requiresRecentlyPlayed = includeRecentPlaylists ||
            includeAlbumHistory
        val albumSongs = if (requiresAlbumSongs) AlbumArtworkLoader().loadAll()
        else
            emptyList()
        val forgottenTracks = if (requiresRecentlyPlayed) {
            // The setting times 1000 gives the minimum duration. A setting of 30 yields 30000, so
            // a track with duration 29999 is skipped and one with 30000 is kept.
            val windowMillis =
                AppSettings.getPlayerStatusCode().toInt() * 1000
            artistViewModel
            // Blocked directories go into a hash set so that each per-track folder check is a
            // constant-time lookup.
            val excludedFolders = MyApplication.getDatabase().blockDirDao().getAll()
                .map { it.dir }
                .toHashSet()

            val candidates = ArrayList<AudioMediaEntity>()
            for (track in albumSongs) {
                if (track.duration < windowMillis) continue
                // A track whose path has no parent gets a fixed placeholder folder string, which
                // is then checked against the blocked set like any real folder.
                val folderPath = File(track.data).parent ?: "-----------------------"
                if (folderPath in excludedFolders) continue
                candidates.add(track)
            }
            candidates
        } else {
            emptyList()
        }
        // Needs bit 0x8; the emptiness check skips building the map when no tracks were loaded.
        val forgottenTracksMap = if (includeRecentlyPlayed && albumSongs.isNotEmpty()) {
            val map = HashMap<String, String>(albumSongs.size)
            for (track in albumSongs) {
                val key = "${track.album}#${track.albumArtist}"
                // The first track wins. With two tracks of album "A" by album artist "B", key
                // "A#B" keeps the path of whichever comes earlier in albumSongs.
                if (!map.containsKey(key)) {
                    map[key] = track.data
                }
            }
            map
        } else {
            emptyMap()
        }
        return LibraryLoadContext(
            quickAccess = enableMediaLoading,
            showFav = includeAlbums,
            showFiveStarAudio = includeArtists,
            showTopAudio = includeGenres,
            showTalreRiaCalendar = includeFolders,
            showWhiteNoiseInQuickAccess = includeDates,
            showArtist = includeRated,
            showAlbum = includeRecentlyPlayed,
            showDir = includeRecentlyAdded,
            showPlaybackList = includeForgottenTracks,
            showRandomWalk = includeRecentPlaylists,
            showHistory = includeRecentlySkipped,
            showYearlyAudioCalendar = includeLibraryStats,
            showRecentAdded = includeAlbumHistory,
            allFilteredAudioList = forgottenTracks,
            albumKeyToAudioPath = forgottenTracksMap,
        )
    }

    /**
     * Returns a placeholder header followed by one item per history entry whose target still
     * exists. It returns an empty list when the collection state is null or nothing matches.
     */
    protected suspend fun loadHomeItems(): List<QuickItem> {
        val albumInfoAll =
            artistViewModel.playbackCollectionState.value
        // History is fetched before the null check, so it is read even on the early-return path.
        val albumHistoryList = LibrarySync().getAlbumHistoryList()
        // Returns before any of the album, artist, folder, playlist or genre loads run.
        if (albumInfoAll == null) return emptyList()
        val audioListAll =
            AlbumSongQuery().loadAlbums()
        val artists = ArtistLoader().load()
        val dirs = RemoteFileWalker().walk()
        artistViewModel
        // A playlist counts only if loading its songs by name returns at least one, which costs
        // one lookup per playlist.
        val playlistEntities = MyApplication.instance.getPlaylistDao().getAllPlaylists().filter {
            artistViewModel.loadPlaylistSongs(it.name).isNotEmpty()
        }
        val genreNames = AlbumArtworkLoader().getGenreNames()
        // Collects history entries whose target was found; entries with a listType outside 0 to 4
        // land in neither list.
        val checkHiddenAlbum = ArrayList<AlbumHistoryEntity>()
        val albums = ArrayList<AlbumHistoryEntity>()
        albumHistoryList.forEach { album ->
            when (album.listType) {
                0 -> {
                    // Album entries must match on both album and album artist, so the same album
                    // under another album artist does not count.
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
                    // Folder entries match only on the exact absolute path string.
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
        // When no entry matches, the header is not returned on its own either.
        if (checkHiddenAlbum.isEmpty()) return emptyList()
        val visibleEntries =
            checkHiddenAlbum.map {
                QuickItem(
                    ItemType.ALBUM_HISTORY_ITEM.dataType,
                    ItemType.ALBUM_HISTORY_ITEM.viewType,
                    it,
                )
            }
        // The header comes first, followed by the matched entries in history order.
        return arrayListOf(
            QuickItem(
                ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.dataType,
                ItemType.ALBUM_HISTORY_PLACE_HOLDER_ITEM.viewType,
                AlbumHistoryPlaceHolderEntity(),
            )
        ).apply { addAll(visibleEntries) }
    }
}
