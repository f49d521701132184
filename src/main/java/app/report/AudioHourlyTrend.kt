/*
 * A Room table row holding the play time recorded for one hour of one date; the date and hour pair
 * is the primary key, so each pair has at most one row.
 */
package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "audio_hourly_trend", primaryKeys = ["date", "hour"])
data class AudioHourlyTrend(
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "hour") val hour: Int,
    @ColumnInfo(name = "total_play_time") val totalPlayTime: Long
)
