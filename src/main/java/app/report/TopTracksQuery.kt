/*
 * Ranks tracks by total play_time within an inclusive event_date window and returns up to 50
 * SongPlayDuration entries, largest total first.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopTracksQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?,
        Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // A track is the triple of audio_title, artist and album_title, so the same title on two
        // albums is listed twice; for example, plays of 40 and 60 on one album and 50 on another
        // give entries of 100 and 50.
        val query = """
        SELECT 
            audio_title AS audioTitle,
            artist AS artist,
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY audio_title, artist, album_title
        ORDER BY totalPlayTime DESC
        LIMIT ?
        """

        val statement2 = connection.prepare(query)
        val result = mutableListOf<SongPlayDuration>()
        try {
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)
            // The LIMIT placeholder is 50, unlike the 30 used for albums and artists.
            statement2.bindLong(3, 50)
            while (statement2.step()) {
                val audioTitle = statement2.getText(0)
                val artist = statement2.getText(1)
                val albumTitle = statement2.getText(2)
                val totalPlayTime = statement2.getLong(3)
                result.add(
                    SongPlayDuration(
                        totalPlayTime = totalPlayTime,
                        audioTitle = audioTitle,
                        artist = artist,
                        albumTitle = albumTitle
                    )
                )
            }
        } finally {
            statement2.close()
        }
        return result
    }
}
