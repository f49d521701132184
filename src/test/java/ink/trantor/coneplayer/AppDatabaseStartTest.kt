/*
 * Checks what MyApplication's start builds in its databases. The first test waits for the three
 * default playlists and the daily-report trigger, then shows that a stored play reaches the daily
 * report. Running onCreate a second time must add no playlists and keep the total. The second test
 * deletes the daily report and runs onCreate again, which must rebuild one row per stored day.
 * Start-up work runs on other threads, so every read goes through a polling helper.
 */
package ink.trantor.coneplayer

import androidx.test.core.app.ApplicationProvider
import app.report.AudioReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppDatabaseStartTest {
    /**
     * Polls read in real time every 50 ms for up to 20 s. It returns the last value even if done
     * never held, so the assertion shows what was found.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < end) { Thread.sleep(50); value = read() }
        return value
    }

    @Test
    fun startMakesBothDatabasesWithTheDefaultPlaylistsOnceAndKeepsTheDailyReport() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val playlists = { runBlocking(Dispatchers.IO) { app.getPlaylistDao().getAllPlaylists().map { it.type } } }
        // Sorted because the dao's order is not relied on; types 1, 2 and 3 must each appear once.
        assertEquals(listOf(1, 2, 3), waitFor(playlists) { it.size == 3 }.sorted())
        val db = app.getDatabase().openHelper.writableDatabase
        // The trigger is looked up by name in sqlite_master, so a count of 1 means it exists
        // exactly once.
        val triggers = { db.query("SELECT name FROM sqlite_master WHERE type = 'trigger' AND name = 'trigger_update_daily_audio_report'").use { it.count } }
        assertEquals(1, waitFor(triggers) { it == 1 })
        runBlocking(Dispatchers.IO) {
            assertEquals(0, app.audioDao2().getAllAudio().size)
            app.getCacheDao().insertReport(AudioReportData(0, "event_tick", System.currentTimeMillis(), "s", "Song", "Album", "Artist", playTime = 1500))
            // The report total is 1500 right after the insert, with no further call.
            assertEquals(1500L, app.getDailyAudioReportDao().getTotalPlayTime())
        }

        // A second start on the same files finds everything and adds nothing.
        app.onCreate()
        // Gives the second start's background work time to run before the counts are read.
        Thread.sleep(500)
        assertEquals(listOf(1, 2, 3), waitFor(playlists) { it.size == 3 }.sorted())
        runBlocking(Dispatchers.IO) { assertEquals(1500L, app.getDailyAudioReportDao().getTotalPlayTime()) }
    }

    @Test
    fun aWipedDailyReportIsRebuiltFromEveryStoredDayAtTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val db = app.getDatabase().openHelper.writableDatabase
        waitFor({ db.query("SELECT name FROM sqlite_master WHERE name = 'trigger_update_daily_audio_report'").use { it.count } }) { it == 1 }
        val now = System.currentTimeMillis()
        runBlocking(Dispatchers.IO) {
            // Two days back, so the two plays fall on different days and need two daily rows.
            app.getCacheDao().insertReport(AudioReportData(0, "event_tick", now - 2 * 86_400_000L, "s", "Song", "Album", "Artist", playTime = 1000))
            app.getCacheDao().insertReport(AudioReportData(0, "event_tick", now, "t", "Song", "Album", "Artist", playTime = 2000))
        }
        // e.g. a restored backup: the plays are there, their daily summary is not
        db.execSQL("DELETE FROM daily_audio_report")
        app.onCreate()
        // Each poll first idles the main looper, in case the rebuild posts work there.
        val report = { ShadowLooper.idleMainLooper(); runBlocking(Dispatchers.IO) { app.getDailyAudioReportDao().getAll().map { it.totalPlayTime }.sorted() } }
        assertEquals(listOf(1000L, 2000L), waitFor(report) { it.size == 2 })
    }
}
