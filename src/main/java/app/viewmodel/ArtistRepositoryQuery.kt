package app.viewmodel

import app.playlist.PlaylistSong
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MyApplication

/**
 * The playlists of the app database and their songs.
 */
class ArtistRepositoryQuery {
    suspend fun loadPlaylists(): List<PlaylistWithSongCount> = MyApplication.instance.getPlaylistDao().getPlaylistsWithSongCount()

    /** The songs of a playlist in their order. */
    suspend fun loadPlaylistSongs(playlistId: Long): List<PlaylistSong> =
        MyApplication.instance.getPlaylistSongDao().getAllSongs().filter { it.playlistId == playlistId }.sortedBy { it.orderIndex }

    /** The file of the playlist's first song in the library, whose artwork stands for the playlist. */
    suspend fun loadPlaylistAudioPath(playlistId: Long): String? {
        val songs = AlbumArtworkLoader().load()
        return loadPlaylistSongs(playlistId).firstNotNullOfOrNull { song ->
            songs.firstOrNull { it.title == song.title && it.artist == song.artist && it.album == song.album }?.data
        }
    }
}
