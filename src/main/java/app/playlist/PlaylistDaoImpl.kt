/*
 * Provides the playlist data-access methods on top of a Room database. Every method except the
 * three ensure methods passes a block to Room's performSuspending: reads are flagged read-only,
 * and writes run in a transaction. Each block prepares, binds and steps SQL on the connection Room
 * supplies, then closes the statement. The ensure methods run the interface's own default bodies
 * inside one transaction.
 */
package app.playlist

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.report.PlaylistQueryBlock
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.base.room.AppDatabase_Impl

class PlaylistDaoImpl(__db: AppDatabase_Impl) : PlaylistDao {
    private val __db: RoomDatabase

    /**
     * Builds the INSERT OR ABORT statement for playlist rows. It is public, so code holding this
     * DAO can reach it, such as the PlaylistInsert block built in insertPlaylist.
     */
    val __insertAdapterOfPlaylist: PlaylistInsertAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfPlaylist = PlaylistInsertAdapter()
        PlaylistUpdateAdapter()
    }

    override suspend fun insertPlaylist(playlist: Playlist): Long =
        performSuspending(__db, false, true, PlaylistInsert(this, playlist))

    /**
     * PlaylistQueryBlock(1) yields an untyped result, so the list is cast unchecked and its
     * elements are not verified as PlaylistWithSongCount here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getPlaylistsWithSongCount(): List<PlaylistWithSongCount> =
        performSuspending(__db, true, false, PlaylistQueryBlock(1)) as List<PlaylistWithSongCount>

    override suspend fun getAllPlaylists(): List<Playlist> =
        performSuspending(__db, true, false, AllPlaylistsQuery())

    /**
     * Deletes by id, and an id with no row changes nothing. The finally block closes the statement
     * even if step throws.
     */
    override suspend fun deletePlaylist(playlistId: Long) {
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM playlist WHERE id = ?")
            try {
                _stmt.bindLong(1, playlistId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun updatePinned(playlistId: Long, pinned: Boolean) {
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE playlist SET isPined = ? WHERE id = ?")
            // SQLite has no boolean type, so pinned is written to the isPined column as 1 or 0.
            val _tmp: Long = (if (pinned) 1 else 0).toLong()
            try {
                _stmt.bindLong(1, _tmp)
                _stmt.bindLong(2, playlistId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Matches on name, not id, so every row named oldName is renamed, and an unmatched name
     * changes nothing.
     */
    override suspend fun renamePlaylist(oldName: String, newName: String) {
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE playlist SET name = ? WHERE name = ?")
            try {
                _stmt.bindText(1, newName)
                _stmt.bindText(2, oldName)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Running the default body inside performInTransactionSuspending makes all the statements it
     * issues commit or roll back together.
     */
    override suspend fun ensureFavoritePlaylist() = performInTransactionSuspending(__db) {
        super@PlaylistDaoImpl.ensureFavoritePlaylist()
    }

    override suspend fun ensureFiveStarPlaylist() = performInTransactionSuspending(__db) {
        super@PlaylistDaoImpl.ensureFiveStarPlaylist()
    }

    override suspend fun ensureTopPlaylist() = performInTransactionSuspending(__db) {
        super@PlaylistDaoImpl.ensureTopPlaylist()
    }

    /**
     * Kind 0 makes PlaylistNameQueryOrSeek run the by-name lookup on the connection Room supplies,
     * and its Any? result is cast back to Playlist?.
     */
    override suspend fun getPlaylistByName(name: String): Playlist? =
        performSuspending(__db, true, false, PlaylistNameQueryOrSeek(name, 0)) as Playlist?

    override suspend fun getFavoritePlaylist(): Playlist? =
        performSuspending(__db, true, false, FavoritePlaylistQuery())

    override suspend fun getFiveStarPlaylist(): Playlist? =
        performSuspending(__db, true, false, FiveStarPlaylistQuery())

    override suspend fun getTopPlaylist(): Playlist? =
        performSuspending(__db, true, false, TopPlaylistQuery())
}
