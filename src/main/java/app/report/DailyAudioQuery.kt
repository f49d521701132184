/*
 * Sums play time per song for one local calendar day and returns the songs from most to least
 * played. The query runs against an open SQLite connection: the statement is prepared, the day is
 * bound, each row is read into a SongPlayDuration and the statement is closed in finally once the
 * list is built.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class DailyAudioQuery(val dateStr: String) : Function1<SQLiteConnection, List<SongPlayDuration>> {
    override fun invoke(connection: SQLiteConnection): List<SongPlayDuration> {
        // event_date holds milliseconds, and dividing by 1000 gives the seconds that 'unixepoch'
        // expects. One title on two albums gives two rows, because title, album and artist are
        // grouped together.
        return connection.prepare("""
    SELECT
        audio_title AS audioTitle,
        album_title AS albumTitle,
        artist AS artist,
        SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') = ?
    GROUP BY audio_title, album_title, artist
    ORDER BY totalPlayTime DESC
    """).run {
            try {
                // dateStr must be zero-padded year-month-day text to equal the strftime result;
                // otherwise no row matches and the list is empty.
                bindText(1, dateStr)
                object : Iterable<SongPlayDuration> {
                    override fun iterator(): Iterator<SongPlayDuration> = object : Iterator<SongPlayDuration> {
                        // Each call advances the cursor, so every hasNext must be followed by
                        // exactly one next, as toList does.
                        override fun hasNext(): Boolean = step()

                        override fun next(): SongPlayDuration {
                            val audioTitle = getText(0)

                            val albumTitle = getText(1)

                            val artist = getText(2)

                            val totalPlayTime = getLong(3)
                            return SongPlayDuration(
                                totalPlayTime = totalPlayTime,
                                audioTitle = audioTitle,
                                artist = artist,
                                albumTitle = albumTitle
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
