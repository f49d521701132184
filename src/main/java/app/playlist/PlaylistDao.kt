/*
 * Declares Room access to the playlist table: inserts, lookups by name or type, listings ordered
 * by updateTime, pin and rename updates, and deletion. Types 1, 2 and 3 each have a getter and an
 * ensure method. The ensure method reuses the getter and, when it gets null, inserts a playlist
 * with a fixed name and the current time. Song counts come from a join with playlist_song.
 */
package app.playlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

@Dao
interface PlaylistDao {

    /**
     * With ABORT, a conflicting insert fails with an exception. On success, the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPlaylist(playlist: Playlist): Long

    @Query("SELECT * FROM playlist WHERE name = :name LIMIT 1")
    suspend fun getPlaylistByName(name: String): Playlist?

    @Query("SELECT * FROM playlist WHERE type = 3 LIMIT 1")
    suspend fun getFiveStarPlaylist(): Playlist?

    @Query("SELECT * FROM playlist WHERE type = 2 LIMIT 1")
    suspend fun getTopPlaylist(): Playlist?

    @Query("SELECT * FROM playlist WHERE type = 1 LIMIT 1")
    suspend fun getFavoritePlaylist(): Playlist?

    // Returns the existing playlist of this type, or inserts a new one and returns it with its new id
    @Transaction
    suspend fun ensureFavoritePlaylist(): Playlist {
        // The lookup and the possible insert run in one Room transaction. The id returned by
        // insertPlaylist is copied into the result, so the caller gets the stored id.
        return getFavoritePlaylist() ?: Playlist(
            name = "收藏的歌",
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
            type = 1
        ).let { it.copy(id = insertPlaylist(it)) }
    }

    @Transaction
    suspend fun ensureTopPlaylist(): Playlist {
        return getTopPlaylist() ?: Playlist(
            name = "Top 歌曲",
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
            type = 2
        ).let { it.copy(id = insertPlaylist(it)) }
    }

    @Transaction
    suspend fun ensureFiveStarPlaylist(): Playlist {
        // The two timestamps each read the clock separately, so createTime and updateTime can
        // differ by a millisecond.
        return getFiveStarPlaylist() ?: Playlist(
            name = "五星歌曲",
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
            type = 3
        ).let { it.copy(id = insertPlaylist(it)) }
    }

    /**
     * The LEFT JOIN keeps playlists that have no songs. COUNT(ps.playlistId) skips the NULLs those
     * rows produce, so a playlist with no linked songs reports 0 and one with three links reports
     * 3.
     */
    @Query(
        """
        SELECT 
            p.id,
            p.name,
            p.coverPath,
            p.description,
            p.createTime,
            p.updateTime,
            p.isPined,
            p.type,
            COUNT(ps.playlistId) AS songCount
        FROM playlist AS p
        LEFT JOIN playlist_song AS ps
            ON p.id = ps.playlistId
        GROUP BY 
            p.id,
            p.name,
            p.coverPath,
            p.description,
            p.createTime,
            p.updateTime,
            p.isPined,
            p.type
        ORDER BY p.updateTime DESC
    """
    )
    suspend fun getPlaylistsWithSongCount(): List<PlaylistWithSongCount>

    @Query("SELECT * FROM playlist ORDER BY updateTime DESC")
    suspend fun getAllPlaylists(): List<Playlist>

    /**
     * Only the row with this id changes. An unknown id changes nothing and raises no error.
     */
    @Query("UPDATE playlist SET isPined = :isPined WHERE id = :playlistId")
    suspend fun updatePinned(
        playlistId: Long,
        isPined: Boolean
    )

    /**
     * Rows are matched by name, not id, so every row named oldName is renamed.
     */
    @Query("UPDATE playlist SET name = :newName WHERE name = :oldName")
    suspend fun renamePlaylist(oldName: String, newName: String)

    @Query("DELETE FROM playlist WHERE id = :playlistId")
    suspend fun deletePlaylist(playlistId: Long)
}
