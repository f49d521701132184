/*
 * Picks the song title with the largest summed play time in a month, and maps a lyric format code
 * onto the karaoke screen's chip selection.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import app.settings.handlers.KaraokeFragment

/**
 * Uses the same month filter as topAlbumQuery but groups by audio_title, so different songs with
 * the same title are summed together; a month with no events gives null.
 */
internal fun topSongQuery(targetMonth: String): (SQLiteConnection) -> TopEntity? = { _connection ->
    val sql = """
    SELECT audio_title  AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
    GROUP BY audio_title
    ORDER BY totalPlayTime DESC
    LIMIT 1
"""
    val stmt = _connection.prepare(sql)
    try {
        stmt.bindText(1, targetMonth)

        if (stmt.step()) {
            val name = stmt.getText(0)
            val playTime = stmt.getLong(1)

            TopEntity(name, playTime)
        } else null
    } finally {
        stmt.close()
    }
}

/**
 * Only codes 0–3, 5, 7 and 8 select a chip; null or any other code leaves the current selection
 * unchanged.
 */
internal val KaraokeFragment.setLyricFormat: (Int?) -> Unit get() = { format ->
    when (format) {
        0 -> binding.chipGroup.check(binding.chip0.id)
        1 -> binding.chipGroup.check(binding.chip1.id)
        2 -> binding.chipGroup.check(binding.chip2.id)
        3 -> binding.chipGroup.check(binding.chip3.id)
        5 -> binding.chipGroup.check(binding.chip5.id)
        7 -> binding.chipGroup.check(binding.chip7.id)
        8 -> binding.chipGroup.check(binding.chip8.id)
    }
}
