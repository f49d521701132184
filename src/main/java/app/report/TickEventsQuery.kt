/*
 * Loads every AudioReportData row named event_tick whose event_date lies within the inclusive
 * range from startTime to endTime, and maps each row to an AudioReportData. There is no ORDER BY,
 * so the list keeps whatever order SQLite returns. The connection comes in through invoke's
 * argument, and the statement is prepared, bound, read and closed within this single call. A
 * window with no matching rows gives an empty list.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class TickEventsQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?,
        Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // Both bounds use >= and <=, so events exactly at startTime or endTime are included; the
        // event name is fixed in the SQL text and is not a parameter.
        val sql = "SELECT * FROM AudioReportData WHERE event_date >= ? AND event_date <= ? AND event_name = 'event_tick'"
        val statement2 = connection.prepare(sql)
        val result = mutableListOf<AudioReportData>()
        try {
            // Parameters are 1-based: 1 is the lower bound and 2 is the upper bound.
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)

            // Get column indices
            val _cursorIndexOfId = getColumnIndexOrThrow(statement2, "id")
            // Each index is looked up once by name before the loop, so a change in the SELECT *
            // column order does not affect the mapping; a missing column makes
            // getColumnIndexOrThrow throw.
            val _cursorIndexOfEventName = getColumnIndexOrThrow(statement2, "event_name")
            val _cursorIndexOfEventDate = getColumnIndexOrThrow(statement2, "event_date")
            val _cursorIndexOfEventSession = getColumnIndexOrThrow(statement2, "event_session")
            val _cursorIndexOfAudioTitle = getColumnIndexOrThrow(statement2, "audio_title")
            val _cursorIndexOfAlbumTitle = getColumnIndexOrThrow(statement2, "album_title")
            val _cursorIndexOfArtist = getColumnIndexOrThrow(statement2, "artist")
            val _cursorIndexOfAlbumArtist = getColumnIndexOrThrow(statement2, "album_artist")
            val _cursorIndexOfPlayTime = getColumnIndexOrThrow(statement2, "play_time")
            val _cursorIndexOfListType = getColumnIndexOrThrow(statement2, "list_type")
            val _cursorIndexOfListName = getColumnIndexOrThrow(statement2, "list_name")
            val _cursorIndexOfGenre = getColumnIndexOrThrow(statement2, "genre")
            val _cursorIndexOfHeadphone = getColumnIndexOrThrow(statement2, "headphone")

            // Each row maps one to one onto an AudioReportData. Nothing is filtered or aggregated here
            // beyond the WHERE clause.
            while (statement2.step()) {
                // id and event_date stay Long, and event_date is kept in milliseconds exactly as
                // stored.
                val id = statement2.getLong(_cursorIndexOfId)
                val eventName = statement2.getText(_cursorIndexOfEventName)
                val eventDate = statement2.getLong(_cursorIndexOfEventDate)
                val eventSession = statement2.getText(_cursorIndexOfEventSession)
                val audioTitle = statement2.getText(_cursorIndexOfAudioTitle)
                val albumTitle = statement2.getText(_cursorIndexOfAlbumTitle)
                val artist = statement2.getText(_cursorIndexOfArtist)
                val albumArtist = statement2.getText(_cursorIndexOfAlbumArtist)
                val playTime = statement2.getLong(_cursorIndexOfPlayTime)
                // list_type is read as a 64-bit integer and narrowed to Int to match the field.
                val listType = statement2.getLong(_cursorIndexOfListType).toInt()
                val listName = statement2.getText(_cursorIndexOfListName)
                val genre = statement2.getText(_cursorIndexOfGenre)
                val headphone = statement2.getText(_cursorIndexOfHeadphone)
                result.add(
                    AudioReportData(
                        id = id,
                        eventName = eventName,
                        eventDate = eventDate,
                        eventSession = eventSession,
                        audioTitle = audioTitle,
                        albumTitle = albumTitle,
                        artist = artist,
                        albumArtist = albumArtist,
                        playTime = playTime,
                        listType = listType,
                        listName = listName,
                        genre = genre,
                        headphone = headphone
                    )
                )
            }
        } finally {
            // Closing in finally releases the statement whether the loop ends normally or a read
            // throws.
            statement2.close()
        }
        return result
    }
}
