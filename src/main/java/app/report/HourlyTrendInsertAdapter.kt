/*
 * Binds an AudioHourlyTrend's date, hour and total play time into an INSERT OR REPLACE statement
 * for audio_hourly_trend.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class HourlyTrendInsertAdapter : EntityInsertAdapter<AudioHourlyTrend>() {
    /**
     * When a unique key clashes, the old row is replaced instead of the insert failing.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `audio_hourly_trend` (`date`,`hour`,`total_play_time`) VALUES (?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: AudioHourlyTrend) {
        statement.bindText(1, entity.date)
        statement.bindLong(2, entity.hour.toLong())
        statement.bindLong(3, entity.totalPlayTime)
    }
}
