/*
 * Chooses by kind: 0 tests a tag entry's name for "TRACKNUMBER", 1 summarises the Audio table per
 * file format into FormatInfo entries, 2 returns the playbackPageTheme setting, and any other kind
 * returns an AudioMediaEntity's track.
 */
package app.audio.query

import androidx.sqlite.SQLiteConnection
import app.audio.query2.FormatInfo
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class TrackNumberTagFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TRACKNUMBER"
        // Per-format file count, share of all files and total size
        1 -> (legacyTags as SQLiteConnection).let { c ->
            val sql = """
        SELECT 
            format,
            COUNT(*) AS count,
            ROUND(COUNT(*) * 1.0 / (SELECT COUNT(*) FROM Audio), 4) AS ratio,
            SUM(size) AS totalSize
        FROM Audio
        WHERE format != ''
        GROUP BY format COLLATE NOCASE
        ORDER BY count DESC
    """

            // Formats are grouped case-insensitively, so "FLAC" and "flac" share one entry. The
            // ratio divides by all Audio rows, empty formats included, and is rounded to four
            // places: 3 FLAC rows out of 8 gives 0.375. Entries come largest count first.
            c.prepare(sql).use { st ->
                buildList<FormatInfo> {
                    while (st.step()) {
                        val format = st.getText(0)
                        val count = st.getLong(1).toInt()
                        val rawRatio = st.getDouble(2)
                        val ratio = rawRatio.toFloat()
                        val totalSize = st.getLong(3)
                        add(FormatInfo(format, count, ratio, totalSize))
                    }
                }
            }
        }

        2 -> (legacyTags as GlobalSettingsStore).playbackPageTheme
        else -> (legacyTags as AudioMediaEntity).track
    }
}
