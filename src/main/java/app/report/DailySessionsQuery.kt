/*
 * Lists the playback sessions of one local calendar day in the order they started. Only event_tick
 * rows count. They are grouped by session, and each group gives its earliest event time, a title,
 * album and artist, and its summed play time. The statement is prepared, the day is bound, rows
 * are mapped by column position into DayPlaybackSession, and the statement is closed once the list
 * is built.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class DailySessionsQuery(val day: String) : Function1<SQLiteConnection, List<DayPlaybackSession>> {
    override fun invoke(conn: SQLiteConnection): List<DayPlaybackSession> {
        // MAX over text picks the greatest value in the group, so a session whose rows name
        // several songs reports only one of them. HAVING drops the empty-session group after
        // grouping. Ordering by the earliest millisecond time puts the sessions in chronological
        // order.
        return conn.prepare(
            """
        SELECT
            event_session AS eventSession,
            MIN(event_date) AS firstEventDate,
            MAX(audio_title) AS audioTitle,
            MAX(album_title) AS albumTitle,
            MAX(artist) AS artist,
            SUM(play_time) AS totalPlayTimeMs
        FROM AudioReportData
        WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') = ?
          AND event_name = 'event_tick'
        GROUP BY event_session
        HAVING event_session != ''
        ORDER BY firstEventDate ASC
        """
        ).run {
            try {
                bindText(1, day)
                object : Iterable<DayPlaybackSession> {
                    override fun iterator(): Iterator<DayPlaybackSession> = object : Iterator<DayPlaybackSession> {
                        // step advances the cursor on each call, so this works only when every
                        // hasNext is paired with one next, as toList does.
                        override fun hasNext(): Boolean = step()

                        override fun next(): DayPlaybackSession {
                            val eventSession = getText(0)
                            val firstEventDate = getLong(1)
                            val audioTitle = getText(2)
                            val albumTitle = getText(3)
                            val artist = getText(4)
                            val totalPlayTimeMs = getLong(5)

                            return DayPlaybackSession(
                                eventSession = eventSession,
                                firstEventDate = firstEventDate,
                                audioTitle = audioTitle,
                                albumTitle = albumTitle,
                                artist = artist,
                                totalPlayTimeMs = totalPlayTimeMs
                            )
                        }
                    }
                }.toList()
            } finally {
                close()
            }
        }
    }
}
