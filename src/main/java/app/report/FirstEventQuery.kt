/*
 * Fetches the earliest AudioReportData row whose event_date falls between the two bounds,
 * inclusive at both ends, or null when no row does. Column positions are looked up by name on the
 * prepared SELECT *, and the single row is copied into an AudioReportData. The statement is closed
 * in finally on both paths.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class FirstEventQuery(val startMillis: Long, val endMillis: Long) : Function1<SQLiteConnection, AudioReportData?> {
    override fun invoke(connection: SQLiteConnection): AudioReportData? {
        return connection.prepare(
            """
        SELECT *
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        ORDER BY event_date ASC
        LIMIT 1
        """
        ).run {
            try {
                // The bounds are compared with event_date directly, so they must be on its
                // millisecond scale. If startMillis exceeds endMillis, no row matches and null is
                // returned.
                bindLong(1 , startMillis)
                bindLong(2 , endMillis)
                // Indexes are resolved by name, so the table's column order does not matter. A
                // renamed or missing column throws here before any row is read.
                val idIndex = getColumnIndexOrThrow(this, "id")
                val nameIndex = getColumnIndexOrThrow(this, "event_name")
                val dateIndex = getColumnIndexOrThrow(this, "event_date")
                val sessionIndex = getColumnIndexOrThrow(this, "event_session")
                val audioTitleIndex = getColumnIndexOrThrow(this, "audio_title")
                val albumTitleIndex = getColumnIndexOrThrow(this, "album_title")
                val artistIndex = getColumnIndexOrThrow(this, "artist")
                val albumArtistIndex = getColumnIndexOrThrow(this, "album_artist")
                val playTimeIndex = getColumnIndexOrThrow(this, "play_time")
                val listTypeIndex = getColumnIndexOrThrow(this, "list_type")
                val listNameIndex = getColumnIndexOrThrow(this, "list_name")
                val genreIndex = getColumnIndexOrThrow(this, "genre")
                val headphoneIndex = getColumnIndexOrThrow(this, "headphone")
                return@run if (step()) {
                    // Arguments are positional, so their order must follow the AudioReportData
                    // constructor. list_type is read as a Long and narrowed with toInt, which
                    // keeps only its low 32 bits.
                    AudioReportData(
                        idIndex.let { getLong(it) },
                        nameIndex.let { getText(it) },
                        dateIndex.let { getLong(it) },
                        sessionIndex.let { getText(it) },
                        audioTitleIndex.let { getText(it) },
                        albumTitleIndex.let { getText(it) },
                        artistIndex.let { getText(it) },
                        albumArtistIndex.let { getText(it) },
                        playTimeIndex.let { getLong(it) },
                        listTypeIndex.let { getLong(it) }.toInt() ,
                        listNameIndex.let { getText(it) },
                        genreIndex.let { getText(it) },
                        headphoneIndex.let { getText(it) }
                    )
                }else{
                    null
                }
            } finally {
                close()
            }
        }
    }
}
