/*
 * Ranks songs by total play time across every stored row and returns at most limit of them, 200 by
 * default. A song is one title, album and artist combination. Rows are mapped by column position
 * into SongPlayDuration, and the statement is closed after toList has read them all.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopSongsQuery(val limit: Int = 200) : Function1<SQLiteConnection, List<SongPlayDuration>> {
    override fun invoke(connection: SQLiteConnection): List<SongPlayDuration> {
        return connection.prepare("""
        SELECT 
            audio_title AS audioTitle,
            album_title AS albumTitle,
            artist AS artist,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        GROUP BY audio_title, album_title, artist
        ORDER BY totalPlayTime DESC
        LIMIT ?
        """).run {
            try {
                // SQLite treats a negative LIMIT as no cap, and a limit of zero yields an empty
                // list.
                bindLong(1, limit.toLong())
                object : Iterable<SongPlayDuration> {
                    override fun iterator(): Iterator<SongPlayDuration> = object : Iterator<SongPlayDuration> {
                        // step advances the cursor on each call, so every hasNext must be followed
                        // by one next, as toList does.
                        override fun hasNext(): Boolean = step()

                        override fun next(): SongPlayDuration {
                            val audioTitle = getText(0)

                            val albumTitle = getText(1)

                            val artist = getText(2)

                            val totalPlayTime = getLong(3)
                            return SongPlayDuration(
                                audioTitle = audioTitle,
                                albumTitle = albumTitle,
                                artist = artist,
                                totalPlayTime = totalPlayTime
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
