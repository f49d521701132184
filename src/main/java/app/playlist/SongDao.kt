/*
 * Room DAO for playlist_song rows, which it finds or deletes by playlist id, title, artist and
 * album. Room generates the annotated queries. toggleSong chains findSong, removeSong and
 * insertSong inside one transaction, so the existence check and the write that follows it act on
 * the same state.
 */
package app.playlist

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SongDao {
    /**
     * Returns the number of rows deleted, which is 0 when nothing matches.
     */
    @Query("DELETE FROM playlist_song WHERE playlistId = :playlistId AND title = :title AND artist = :artist AND album = :album")
    suspend fun deleteSong(playlistId: Long, title: String, artist: String, album: String): Int

    /**
     * Has no playlist filter, so it returns matches from every playlist.
     */
    @Query("SELECT * FROM playlist_song WHERE title = :title AND artist = :artist AND album = :album")
    suspend fun findSongsByDetails(title: String, artist: String, album: String): List<PlaylistSong>

    @Query("SELECT * FROM playlist_song WHERE playlistId = :playlistId AND title = :title AND artist = :artist AND album = :album LIMIT 1")
    suspend fun findSong(playlistId: Long, title: String, artist: String, album: String): PlaylistSong?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSong(song: PlaylistSong)

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    suspend fun removeSong(song: PlaylistSong)

    @Transaction
    suspend fun toggleSong(
        playlistId: Long,
        title: String,
        artist: String,
        album: String,
        remove: Boolean
    ): Boolean {
        // If a matching song exists, the result is false and the row is removed only when remove
        // is true; otherwise a new row is inserted and the result is true.
        val existing = findSong(playlistId, title, artist, album)

        return if (existing != null) {
            if (remove) {
                removeSong(existing)
            }
            // With remove false and an existing row, nothing changes and the call still returns
            // false.
            false
        } else {
            // The new row gets the current time and orderIndex 0; under IGNORE, a conflicting
            // insert is silently skipped.
            insertSong(
                PlaylistSong(
                    playlistId = playlistId,
                    title = title,
                    artist = artist,
                    album = album,
                    updateTime = System.currentTimeMillis(),
                    orderIndex = 0
                )
            )
            true
        }
    }

    @Query("DELETE FROM playlist_song WHERE playlistId = :playlistId")
    suspend fun deleteSongsByPlaylist(playlistId: Long)

    @Query("SELECT * FROM playlist_song ORDER BY playlistId ASC")
    suspend fun getAllSongs(): List<PlaylistSong>
}
