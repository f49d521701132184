/*
 * Routes three unrelated callbacks through one function object, chosen by kind: 0 reloads a
 * PlaybackListFragment after a list change, 1 reads one month's row of monthly_audio_stats over a
 * SQLite connection, and any other value seeks an AudioPlaybackFragment's player backwards. What
 * target and the invoke argument must be depends on kind, and a mismatch fails at the casts. Only
 * kind 1 returns data; the others return Unit.
 */
package G3

import app.report.MonthlyAudioStats
import androidx.media3.session.MediaController
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.viewmodel.UiEvent
import app.player.ui2.AudioPlaybackFragment

class DispatchingCallback(
    val target: kotlin.Any,
    val kind: Int,
) : Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(value: kotlin.Any?): kotlin.Any? {
        when (kind) {
            0 -> {
                val fragment = target as PlaybackListFragment
                // Only a true result triggers the reload and the PlayListFresh event; a null or
                // non-Boolean value fails this cast.
                if (value as Boolean) {
                    fragment.refreshPlaybackList()
                    fragment.viewModel.dispatch(UiEvent.PlayListFresh)
                }
            }
            1 -> {
                val yearMonth = target as kotlin.String
                val _connection = value as SQLiteConnection
                val _sql: kotlin.String = "SELECT * FROM monthly_audio_stats WHERE  yearMonth = ?"
                // The finally block closes the statement whether the row is read, absent, or a
                // lookup throws.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, yearMonth)
                    // Each index lookup throws if the result lacks that column, so a missing
                    // column fails before any row is read.
                    val _columnIndexOfYearMonth: Int = getColumnIndexOrThrow(_stmt, "yearMonth")
                    val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "totalPlayTime")
                    val _columnIndexOfTotalPlayCount: Int = getColumnIndexOrThrow(_stmt, "totalPlayCount")
                    val _columnIndexOfTopArtist: Int = getColumnIndexOrThrow(_stmt, "topArtist")
                    val _columnIndexOfTopArtistPlayTime: Int = getColumnIndexOrThrow(_stmt, "topArtistPlayTime")
                    val _columnIndexOfTopAlbum: Int = getColumnIndexOrThrow(_stmt, "topAlbum")
                    val _columnIndexOfTopAlbumPlayTime: Int = getColumnIndexOrThrow(_stmt, "topAlbumPlayTime")
                    val _columnIndexOfTopSong: Int = getColumnIndexOrThrow(_stmt, "topSong")
                    val _columnIndexOfTopSongPlayTime: Int = getColumnIndexOrThrow(_stmt, "topSongPlayTime")
                    // Holds the first matching row, or null when step() finds none for the month;
                    // any further rows are ignored.
                    val _result: MonthlyAudioStats?
                    if (_stmt.step()) {
                        val _tmpYearMonth: kotlin.String
                        _tmpYearMonth = _stmt.getText(_columnIndexOfYearMonth)
                        val _tmpTotalPlayTime: kotlin.Long
                        _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
                        val _tmpTotalPlayCount: kotlin.Long
                        _tmpTotalPlayCount = _stmt.getLong(_columnIndexOfTotalPlayCount)
                        val _tmpTopArtist: kotlin.String
                        _tmpTopArtist = _stmt.getText(_columnIndexOfTopArtist)
                        val _tmpTopArtistPlayTime: kotlin.Long
                        _tmpTopArtistPlayTime = _stmt.getLong(_columnIndexOfTopArtistPlayTime)
                        val _tmpTopAlbum: kotlin.String
                        _tmpTopAlbum = _stmt.getText(_columnIndexOfTopAlbum)
                        val _tmpTopAlbumPlayTime: kotlin.Long
                        _tmpTopAlbumPlayTime = _stmt.getLong(_columnIndexOfTopAlbumPlayTime)
                        val _tmpTopSong: kotlin.String
                        _tmpTopSong = _stmt.getText(_columnIndexOfTopSong)
                        val _tmpTopSongPlayTime: kotlin.Long
                        _tmpTopSongPlayTime = _stmt.getLong(_columnIndexOfTopSongPlayTime)
                        // Argument order follows the constructor: month, total time, total count,
                        // then name and play time for the top artist, album and song.
                        _result = MonthlyAudioStats(_tmpYearMonth,_tmpTotalPlayTime,_tmpTotalPlayCount,_tmpTopArtist,_tmpTopArtistPlayTime,_tmpTopAlbum,_tmpTopAlbumPlayTime,_tmpTopSong,_tmpTopSongPlayTime)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val fragment = target as AudioPlaybackFragment
                val service = fragment.binder?.service
                if (service != null) {
                    val future = service.controllerFuture
                    // Because isDone was checked, get() returns without blocking; with no bound
                    // service or an unready controller the seek is skipped.
                    if (future != null && future.isDone && !future.isCancelled) {
                        (future.get() as MediaController?)?.seekBack()
                    }
                }
            }
        }
        // Kind 0 and the default case end here; kind 1 has already returned.
        return Unit
    }
}
