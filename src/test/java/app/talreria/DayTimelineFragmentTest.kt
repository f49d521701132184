/*
 * Puts two library songs and their play ticks into the app's database, then opens the day timeline
 * sheet for today. It waits until the sheet's subtitle shows the day's play count and total time.
 * texts walks the sheet's view tree to collect every TextView's text.
 */
package app.talreria

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.audio.query2.AudioEntity
import app.image.formatDuration
import app.report.AudioReportData
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** A day of the listening calendar opens that day's timeline: its plays of library songs and their total. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DayTimelineFragmentTest {
    /**
     * Depth-first: a ViewGroup contributes its children's texts in order, and any other view
     * contributes its own text only if it is a TextView.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun dayTimelineShowsThatDaysPlaysAndTheirTotal() {
        val app = StartedApp()
        try {
            val db = MyApplication.getInstance()
            val now = System.currentTimeMillis()
            runBlocking(Dispatchers.IO) {
                for (title in listOf("Song A", "Song B")) db.audioDao2().insert(AudioEntity(
                    title, "Album", "Singer", "Singer", "2020", "", 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", -1, "${db.filesDir}/Music/$title.flac", 200_000L, 1L, 1L, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, ""))
                fun tick(at: Long, session: String, title: String, ms: Long) =
                    db.getCacheDao().insertReport(AudioReportData(0, "event_tick", at, session, title, "Album", "Singer", playTime = ms))
                // Today has three ticks in two sessions, p1 and p2, which the test expects to show
                // as 2 plays totalling 15 + 15 + 15 = 45 s. The p0 tick lies two days back and is
                // left out.
                tick(now - 60_000, "p1", "Song A", 15_000)
                tick(now - 45_000, "p1", "Song A", 15_000)
                tick(now - 30_000, "p2", "Song B", 15_000)
                tick(now - 2 * 86_400_000L, "p0", "Song B", 15_000)
            }
            // as the heat calendar opens a day
            val sheet = DayTimelineFragment().apply { arguments = Bundle().apply { putString("KEY_DAY_YMD", LocalDate.now().toString()) } }
            sheet.show(app.activity.supportFragmentManager, "AudioOfDayBottomSheet")
            // two plays of library songs that day (the one of two days ago is not), 45 s in all
            val title = db.getString(R.string.today_daily_report_subtitle, 2, formatDuration(45_000))
            // With the looper paused, the sheet's view only fills as idleUntil runs queued work,
            // so the text is polled for rather than checked once.
            idleUntil { sheet.view?.let(::texts)?.contains(title) == true }
        } finally {
            // Closing in finally shuts the app down even when a check fails.
            app.close()
        }
    }
}
