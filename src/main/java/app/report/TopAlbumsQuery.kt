/*
 * Ranks albums by total play_time within an inclusive event_date window and returns up to 30
 * AlbumPlayDuration entries, largest total first.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopAlbumsQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?,
        Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // Rows are grouped by album_title alone, so the same title from different artists counts
        // as one album; for example, two rows of 100 and 200 for one title give 300.
        val albumQuery = """
        SELECT 
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY album_title
        ORDER BY totalPlayTime DESC
        LIMIT ?
        """

        val statement2 = connection.prepare(albumQuery)
        val result = mutableListOf<AlbumPlayDuration>()
        try {
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)
            // The third placeholder is the LIMIT, fixed at 30.
            statement2.bindLong(3, 30)
            while (statement2.step()) {
                val albumTitle = statement2.getText(0)
                val totalPlayTime = statement2.getLong(1)
                result.add(
                    AlbumPlayDuration(
                        albumTitle = albumTitle,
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
