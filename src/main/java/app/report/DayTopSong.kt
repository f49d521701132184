/*
 * Carries one result row pairing a day with a song title, an album title and a play-time total,
 * matched to columns by name.
 */
package app.report

import androidx.room.ColumnInfo

data class DayTopSong(
    @ColumnInfo(name = "day") val day: String,
    @ColumnInfo(name = "audioTitle") val audioTitle: String,
    @ColumnInfo(name = "albumTitle") val albumTitle: String,
    @ColumnInfo(name = "totalPlayTime") val totalPlayTime: Long
)
