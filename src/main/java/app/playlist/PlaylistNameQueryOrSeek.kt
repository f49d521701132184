/*
 * Serves two unrelated jobs through one callable, chosen by kind. With kind 0 the argument is a
 * SQLite connection, and the call returns the playlist whose name is the payload, or null. With
 * any other kind the argument is a View, the fragment's media controller seeks forward, and the
 * call returns Unit. Payload and argument are cast with as, so a mismatched pairing throws
 * ClassCastException.
 */
package app.playlist

import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.player.ui2.AudioPlaybackFragment

/**
 * Kind 0: looks up a playlist by name (payload) on the given connection.
 * Any other kind: seeks forward in the media controller bound to the playback fragment (payload).
 */
class PlaylistNameQueryOrSeek(private val payload: Any?, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            noSuspendQuery(payload as String, p1 as SQLiteConnection)
        }

        else -> {
            seekForward(p1 as View)
        }
    }

    private fun seekForward(view: View) {
        // A null binder, a null or unfinished future, or a cancelled one each make this method do
        // nothing.
        val binder = (payload as AudioPlaybackFragment).binder
        if (binder != null) {
            val service = binder.service
            val future = service.controllerFuture
            // Only use the controller once its future has completed without being cancelled
            if (future != null && future.isDone) {
                // controllerFuture is read again here and on the next line, so these checks see
                // the property's current value, not necessarily the future captured above.
                if (service.controllerFuture?.isCancelled != true) {
                    service.controllerFuture?.get()?.seekForward()
                }
            }
        }
    }

    private fun noSuspendQuery(name: String, _connection: SQLiteConnection): Playlist? {
        val _sql: String = "SELECT * FROM playlist WHERE name = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.bindText(1, name)
            // Every column position is resolved by name before stepping, so a result missing any
            // of these columns throws here rather than building a partial Playlist.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val _columnIndexOfIsPined: Int = getColumnIndexOrThrow(_stmt, "isPined")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _result: Playlist?
            if (_stmt.step()) {
                // Fields are passed positionally. A NULL coverPath or description becomes null,
                // and isPined is true for any nonzero stored value.
                _result =
                    Playlist(
                        _stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName), if (_stmt.isNull(_columnIndexOfCoverPath)) {
                            null
                        } else {
                            _stmt.getText(_columnIndexOfCoverPath)
                        }, if (_stmt.isNull(_columnIndexOfDescription)) {
                            null
                        } else {
                            _stmt.getText(_columnIndexOfDescription)
                        }, _stmt.getLong(_columnIndexOfCreateTime), _stmt.getLong(_columnIndexOfUpdateTime), _stmt.getLong(_columnIndexOfIsPined).toInt() != 0, _stmt.getLong(_columnIndexOfType).toInt()
                    )
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
