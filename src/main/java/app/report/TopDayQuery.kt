/*
 * Finds the single combination of day, track and album with the most play_time in an inclusive
 * event_date window. It returns that combination as a DayTopSong, or null when the window holds no
 * rows.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopDayQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // day is the local calendar date of the millisecond event_date, so a song played 60 on one
        // date and 90 on the next forms two groups, and the 90 group wins.
        val query = """
        SELECT
            strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
            audio_title AS audioTitle,
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY day, audio_title, album_title
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """

        val statement2 = connection.prepare(query)
        try {
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)
            return if (statement2.step()) {
                val day = statement2.getText(0)
                val audioTitle = statement2.getText(1)
                val albumTitle = statement2.getText(2)
                val totalPlayTime = statement2.getLong(3)
                DayTopSong(
                    totalPlayTime = totalPlayTime,
                    day = day,
                    audioTitle = audioTitle,
                    albumTitle = albumTitle
                )
            } else null
        } finally {
            statement2.close()
        }
    }
}
