/*
 * Carries one song's title, artist and album with its summed play time, filled from query columns
 * of the same names.
 */
package app.report

import androidx.room.ColumnInfo

data class SongPlayDuration(
    @ColumnInfo(name = "audioTitle") val audioTitle: String,
    @ColumnInfo(name = "artist") val artist: String,
    @ColumnInfo(name = "albumTitle") val albumTitle: String,
    @ColumnInfo(name = "totalPlayTime") val totalPlayTime: Long,
)
