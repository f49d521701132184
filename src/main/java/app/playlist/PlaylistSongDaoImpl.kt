/*
 * Implements SongDao for the playlist_song table on Room's driver API. Each method runs through
 * performSuspending with a read-only flag and an in-transaction flag: queries pass true, false and
 * writes pass false, true. Queries prepare a statement, bind arguments by 1-based index, step
 * through the rows and map each one to PlaylistSong, and use closes the statement. insertSong and
 * removeSong hand prebuilt action objects to performSuspending instead of inline blocks, and
 * toggleSong wraps the interface's default logic in one transaction.
 */
package app.playlist

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.report.InsertAction
import ink.trantor.android.base.room.AppDatabase_Impl

@Suppress("unchecked_cast")
class PlaylistSongDaoImpl(private val __db: AppDatabase_Impl) : SongDao {
    val insertAdapter: EntityInsertAdapter<PlaylistSong> = PlaylistSongInsertAdapter()

    val deleteAdapter: EntityDeleteOrUpdateAdapter<PlaylistSong> = PlaylistSongDeleteAdapter()

    override suspend fun insertSong(song: PlaylistSong) {
        // InsertAction receives this DAO and the song, and runs as the block on a writable
        // connection inside a transaction.
        performSuspending(__db, false, true, InsertAction(1, this, song))
    }

    /**
     * Runs the SongDao default toggleSong inside one transaction, so every statement it issues
     * commits or rolls back together.
     */
    override suspend fun toggleSong(playlistId: Long, title: String, artist: String, album: String, forceIncreaseTime: Boolean): Boolean = performInTransactionSuspending(__db) {
        super@PlaylistSongDaoImpl.toggleSong(playlistId, title, artist, album, forceIncreaseTime)
    }

    override suspend fun deleteSongsByPlaylist(playlistId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM playlist_song WHERE playlistId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, playlistId)
            // A single step executes the DELETE; no rows come back, and a playlist with no songs
            // simply deletes nothing.
            _stmt.step()
        }
    }

    override suspend fun removeSong(song: PlaylistSong) {
        // As with insertSong, the song goes to SongHandlerAction together with this DAO and runs
        // as a writable transactional block.
        performSuspending(__db, false, true, SongHandlerAction(this, song))
    }

    override suspend fun getAllSongs(): List<PlaylistSong> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM playlist_song"
        _connection.prepare(_sql).use { _stmt ->
            buildList {
                while (_stmt.step()) {
                    // Columns are read by position, so this depends on SELECT * returning
                    // playlistId, title, artist, album, updateTime and orderIndex in the order of
                    // the constructor's parameters. orderIndex is read as a 64-bit integer and
                    // narrowed to Int.
                    val _item: PlaylistSong = PlaylistSong(_stmt.getLong(0), _stmt.getText(1), _stmt.getText(2), _stmt.getText(3), _stmt.getLong(4), _stmt.getLong(5).toInt())
                    add(_item)
                }
            }
        }
    }

    /**
     * Deletes the song identified by the playlist and the three text fields, and returns how many
     * rows went away, 0 when nothing matched.
     */
    override suspend fun deleteSong(
        playlistId: Long,
        title: String,
        artist: String,
        album: String,
    ): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM playlist_song WHERE playlistId = ? AND title = ? AND artist = ? AND album = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, playlistId)
            _argIndex = 2
            _stmt.bindText(_argIndex, title)
            _argIndex = 3
            _stmt.bindText(_argIndex, artist)
            _argIndex = 4
            _stmt.bindText(_argIndex, album)
            _stmt.step()
            // Read after step() so the count reflects this DELETE; getTotalChangedRows asks SQLite
            // for the changes made by the last statement on this connection.
            getTotalChangedRows(_connection)
        }
    }

    /**
     * Looks up songs across all playlists by title, artist and album, returning every matching
     * row, possibly from several playlists, or an empty list.
     */
    override suspend fun findSongsByDetails(
        title: String,
        artist: String,
        album: String,
    ): List<PlaylistSong> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM playlist_song WHERE title = ? AND artist = ? AND album = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, title)
            _argIndex = 2
            _stmt.bindText(_argIndex, artist)
            _argIndex = 3
            _stmt.bindText(_argIndex, album)
            // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow
            // throws if the result lacks a column rather than reading a wrong slot.
            val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
            val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
            buildList {
                while (_stmt.step()) {
                    val _item: PlaylistSong
                    val _tmpPlaylistId: Long
                    _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpArtist: String
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    val _tmpAlbum: String
                    _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    _item = PlaylistSong(_tmpPlaylistId,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpUpdateTime,_tmpOrderIndex)
                    add(_item)
                }
            }
        }
    }

    /**
     * Matches the same way as deleteSong but returns the first matching row or null; limit 1 stops
     * SQLite after one row.
     */
    override suspend fun findSong(
        playlistId: Long,
        title: String,
        artist: String,
        album: String,
    ): PlaylistSong?  = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM playlist_song WHERE playlistId = ? AND title = ? AND artist = ? AND album = ? limit 1"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, playlistId)
            _argIndex = 2
            _stmt.bindText(_argIndex, title)
            _argIndex = 3
            _stmt.bindText(_argIndex, artist)
            _argIndex = 4
            _stmt.bindText(_argIndex, album)
            val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
            val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
            val _result: PlaylistSong?
            if (_stmt.step()) {
                val _tmpPlaylistId: Long
                _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpArtist: String
                _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                val _tmpAlbum: String
                _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpOrderIndex: Int
                _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                _result = PlaylistSong(_tmpPlaylistId,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpUpdateTime,_tmpOrderIndex)
            } else {
                // No row matched, so the caller gets null rather than an exception.
                _result = null
            }
            _result
        }
    }
}
