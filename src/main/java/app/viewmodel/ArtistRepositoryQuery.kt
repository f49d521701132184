package app.viewmodel

import app.playlist.Playlist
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

    /**
     * Adds a song to a playlist and gives true; a song already there gives false and, with
     * [remove], is taken out (the favourite button's toggle).
     */
    suspend fun insertSong(playlistId: Long, title: String, artist: String, album: String, remove: Boolean): Boolean =
        MyApplication.instance.getPlaylistSongDao().toggleSong(playlistId, title, artist, album, remove)

    suspend fun containsAudio(playlistId: Long, title: String, artist: String, album: String): Boolean =
        MyApplication.instance.getPlaylistSongDao().findSong(playlistId, title, artist, album) != null

    /** The favourites playlist, made on first use. */
    suspend fun getPlaylist(): Playlist = MyApplication.instance.getPlaylistDao().ensureFavoritePlaylist()

    suspend fun isFavorite(title: String, artist: String, album: String): Boolean =
        containsAudio(getPlaylist().id, title, artist, album)

    /** Stores a new playlist and hands its id to [callback]. */
    suspend fun createPlaylist(playlist: Playlist, callback: (Long) -> Unit) =
        callback(MyApplication.instance.getPlaylistDao().insertPlaylist(playlist))

    suspend fun renamePlaylist(oldName: String, newName: String) = MyApplication.instance.getPlaylistDao().renamePlaylist(oldName, newName)

    suspend fun setPinned(playlistId: Long, pinned: Boolean) = MyApplication.instance.getPlaylistDao().updatePinned(playlistId, pinned)

    /** Deletes a playlist with its songs. */
    suspend fun deletePlaylist(playlistId: Long) {
        MyApplication.instance.getPlaylistSongDao().deleteSongsByPlaylist(playlistId)
        MyApplication.instance.getPlaylistDao().deletePlaylist(playlistId)
    }
}
