/*
 * Carries one result row pairing a day text with a play-time total, matched to columns by name.
 */
package app.report

import androidx.room.ColumnInfo

data class DayPlayDuration(
    @ColumnInfo(name = "day") val day: String,
    @ColumnInfo(name = "totalPlayTime") val totalPlayTime: Long
)
