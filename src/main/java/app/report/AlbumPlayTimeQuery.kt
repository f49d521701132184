/*
 * Kind 0 sums play_time over every AudioReportData row of one album and returns it as a Long. Any
 * other kind enables the given ClickBuilder and gives it a SliderOrLaunchHandler built from the
 * fragment and 1.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import app.image.ClickBuilder
import app.player.ui2.AudioPlaybackFragment
import app.settings.handlers.SliderOrLaunchHandler

class AlbumPlayTimeQuery(private val payload: Any?, private val kind: Int) : Function1<Any?,
        Any?> {
    /**
     * IFNULL turns the NULL sum of an album with no rows into 0, so such an album yields 0L.
     */
    override operator fun invoke(p1: Any?): Any? { when (kind) { 0 -> { val albumTitle = payload as String; val connection = p1 as SQLiteConnection; val query = "SELECT IFNULL(SUM(play_time), 0) FROM AudioReportData WHERE album_title = ?"
        val statement = connection.prepare(query)
        try {
            statement.bindText(1, albumTitle)
            if (statement.step()) {
                return statement.getLong(0)
            } else {
                return 0L
            }
        } finally {
            statement.close()
        } }
                    else -> { val _tmp = payload as AudioPlaybackFragment; val item = p1 as ClickBuilder
        item.enabled = true
        item.block = SliderOrLaunchHandler(_tmp, 1)
        return Unit } }
    }
}
