/*
 * Resolves the songs behind an album-history entry and hands them to the callback through the
 * repository's launchWithLifecycleMain. Two fixed list names are served directly from the loader's
 * top-song and five-star queries. Any other name is looked up as a saved playlist, and its entries
 * are matched against the whole library. If no playlist has that name, the function returns early
 * and the callback is never invoked.
 */
package app.viewmodel

import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import app.image.launchWithLifecycleMain

class AlbumTracksLoader(
    private val album: AlbumHistoryEntity,
    private val repository: AlbumRepository,
    private val callback: (List<AudioMediaEntity>) -> Unit
) {
    suspend operator fun invoke() {
        when {
            album.playbackListName == "Top \u6b4c\u66f2" -> {
                val topSongs = app.viewmodel.AlbumArtworkLoader().loadTopSongs()
                repository.launchWithLifecycleMain {
                    // Top-song results are pairs; only the first component, the song, is passed
                    // on.
                    callback(topSongs.map { (song, _) -> song })
                }
            }
            album.playbackListName == "\u4e94\u661f\u6b4c\u66f2" -> {
                val songs = app.viewmodel.AlbumArtworkLoader().loadFiveStarSongs()
                repository.launchWithLifecycleMain {
                    callback(songs)
                }
            }
            else -> {
                val playlist = MyApplication.instance.getPlaylistDao().getPlaylistByName(
                    album.playbackListName
                ) ?: return
                val playlistSongs = app.viewmodel.ArtistRepositoryQuery().loadPlaylistSongs(playlist.id)
                val result = mutableListOf<AudioMediaEntity>()
                val allSongs = app.viewmodel.AlbumArtworkLoader().loadAll()
                // Playlist entries are matched to library songs by title, artist and album
                val orderHandlerMap = allSongs.associateBy {
                    "${it.title}_${it.artist}_${it.album}"
                }
                // Walking the playlist rather than the library keeps playlist order, and entries
                // with no library match are skipped. If two library songs share a key, associateBy
                // keeps the last one.
                playlistSongs.forEach { playlistSong ->
                    val key = "${playlistSong.title}_${playlistSong.artist}_${playlistSong.album}"
                    orderHandlerMap[key]?.let { matchedSong ->
                        result.add(matchedSong)
                    }
                }
                repository.launchWithLifecycleMain {
                    callback(result)
                }
            }
        }
    }
}
