/*
 * Carries one query result row per playback session: the session id, the first event time, track,
 * album and artist text, and the total play time, each matched by the column name given.
 */
package app.report

import androidx.room.ColumnInfo

data class DayPlaybackSession(
    @ColumnInfo(name = "eventSession") val eventSession: String,
    @ColumnInfo(name = "firstEventDate") val firstEventDate: Long,
    @ColumnInfo(name = "audioTitle") val audioTitle: String,
    @ColumnInfo(name = "albumTitle") val albumTitle: String,
    @ColumnInfo(name = "artist") val artist: String,
    @ColumnInfo(name = "totalPlayTimeMs") val totalPlayTimeMs: Long
)
