/*
 * Ranks artists by total play_time within an inclusive event_date window and returns up to 30
 * ArtistPlayDuration entries, largest total first.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopArtistsQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // Grouping is by the artist column only, so plays of any track or album by one artist add
        // up; for example, rows of 120 and 80 for one artist give 200.
        val artistQuery = """
        SELECT 
            artist AS artist,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY artist
        ORDER BY totalPlayTime DESC
        LIMIT ?
        """

        val statement2 = connection.prepare(artistQuery)
        val result = mutableListOf<ArtistPlayDuration>()
        try {
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)
            // Binds the LIMIT placeholder to 30.
            statement2.bindLong(3, 30)
            while (statement2.step()) {
                val artist = statement2.getText(0)
                val totalPlayTime = statement2.getLong(1)
                result.add(
                    ArtistPlayDuration(
                        artist = artist,
                        totalPlayTime = totalPlayTime
                    )
                )
            }
        } finally {
            statement2.close()
        }
        return result
    }
}
