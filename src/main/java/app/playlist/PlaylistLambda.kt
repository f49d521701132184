/*
 * Runs one of three actions chosen by id, and casts the argument to the type that action needs. Id
 * 0 reads every playlist_song row, ordered by playlist id, into a list. Id 1 returns the data
 * property of an AudioMediaEntity. Any other id registers four callbacks on a RequestCallbacks and
 * returns Unit. The caller must pair each id with the matching argument type, or the cast throws
 * ClassCastException.
 */
package app.playlist

import app.player.CallbackDispatcher
import app.player.NoOpStateListener
import app.playlist2.ToastSwitchFunction
import app.report.MultiQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ink.trantor.android.media.audio.AudioMediaEntity
import request.listener.RequestCallbacks

class PlaylistLambda(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Ids other than 0 and 1, including negative ones, all fall through to the listener
        // branch.
        when(id) {
            0 -> {
                val connection = arg as SQLiteConnection
                val _stmt = connection.prepare("SELECT * FROM playlist_song ORDER BY playlistId ASC")
                try {
                    val `_columnIndexOfPlaylistId`: Int = getColumnIndexOrThrow(_stmt, "playlistId")
                    val `_columnIndexOfTitle`: Int = getColumnIndexOrThrow(_stmt, "title")
                    val `_columnIndexOfArtist`: Int = getColumnIndexOrThrow(_stmt, "artist")
                    val `_columnIndexOfAlbum`: Int = getColumnIndexOrThrow(_stmt, "album")
                    val `_columnIndexOfUpdateTime`: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                    val `_columnIndexOfOrderIndex`: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
                    val _result: MutableList<PlaylistSong> = mutableListOf()
                    // The loop stops when step returns false, so an empty table yields an empty
                    // list rather than null.
                    while (_stmt.step()) {
                        val _tmpPlaylistId: Long = _stmt.getLong(_columnIndexOfPlaylistId)
                        val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtist: String = _stmt.getText(_columnIndexOfArtist)
                        val _tmpAlbum: String = _stmt.getText(_columnIndexOfAlbum)
                        val _tmpUpdateTime: Long = _stmt.getLong(_columnIndexOfUpdateTime)
                        // The Long is narrowed with toInt, which keeps only the low 32 bits.
                        val _tmpOrderIndex: Int = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                        _result.add(PlaylistSong(_tmpPlaylistId,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpUpdateTime,_tmpOrderIndex))
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> return (arg as AudioMediaEntity).data
            else -> {
                // Registers the connection listener callbacks.
                val listener = arg as RequestCallbacks
                listener.onConnected(ToastSwitchFunction(1))
                listener.onDisconnected(NoOpStateListener())
                listener.onError(MultiQuery(2))
                listener.onReconnecting(CallbackDispatcher(0))
                // Unit is returned so that invoke still produces a value, as Function1<Any?, Any?>
                // requires.
                return Unit
            }
        }
    }
}
