/*
 * Handles two unrelated jobs picked by kind. Kind 0 treats target as a date string and reads that
 * date's audio_hourly_trend rows, ordered by hour, into a list on the given connection. Any other
 * kind treats target as an AudioPlaybackFragment and p1 as a speed to apply to the media
 * controller. Either cast fails at run time if its argument has the wrong type for the kind.
 */
package app.report

import androidx.media3.session.MediaController
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.player.ui2.AudioPlaybackFragment

class HourlyTrendOrSpeedTask(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {

                val _stmtDate: String = target as String
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                val _sql: String = "SELECT * FROM audio_hourly_trend WHERE  date = ? ORDER BY hour ASC"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Binding the date before stepping limits the rows to those whose date text is
                    // exactly equal to it.
                    _stmt.bindText(1, _stmtDate)
                    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfHour: Int = getColumnIndexOrThrow(_stmt, "hour")
                    val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "total_play_time")
                    val _result: MutableList<AudioHourlyTrend> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AudioHourlyTrend
                        val _tmpDate: String
                        _tmpDate = _stmt.getText(_columnIndexOfDate)
                        val _tmpHour: Int
                        // hour is read as a 64-bit value and narrowed to Int, the reverse of the
                        // widening done by the insert adapter.
                        _tmpHour = _stmt.getLong(_columnIndexOfHour).toInt()
                        val _tmpTotalPlayTime: Long
                        _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
                        _item = AudioHourlyTrend(_tmpDate,_tmpHour,_tmpTotalPlayTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing in finally releases the statement after the return or any exception.
                    _stmt.close()
                }

            }
            else -> {
                val fragment: AudioPlaybackFragment = target as AudioPlaybackFragment
                val f = p1 as Float?
                if (fragment.binder != null) {
                    // Once a binder exists the speed must be non-null, and a null p1 throws here.
                    val speed = f!!
                    fragment.binder!!.service.controllerFuture?.let {
                        // get() is reached only after the future is done and not cancelled, so it
                        // returns without waiting.
                        if (it.isDone && !it.isCancelled) {
                            if (fragment.binder!!.service.controllerFuture != null) {
                                val mediaController: MediaController? = fragment.binder!!.service.controllerFuture!!.get()
                                if (mediaController != null) {
                                    // withSpeed copies the current parameters with only the speed
                                    // changed, so pitch is kept.
                                    mediaController.setPlaybackParameters(
                                        mediaController.playbackParameters.withSpeed(
                                            speed
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
