/*
 * Drives the listening report end to end: three play ticks are stored, MainActivity starts, and
 * the test waits for the month's statistics. It then clicks a toolbar icon on the library home and
 * reads every text in the report sheet's dialog. The main looper is paused, so idle() advances it
 * by hand while background work runs on its own threads.
 */
package app.audiostats

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.image.currentYearMonth
import app.report.AudioReportData
import app.ui.library.MusicLibraryCache
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/** The home page's report icon opens the listening report, whose month figures come from the stored plays. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AudioReportFragmentTest {
    /**
     * Searches the fragment tree depth-first and returns the first MusicLibraryCache at any depth,
     * or null.
     */
    private fun home(fm: FragmentManager): MusicLibraryCache? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment -> f as? MusicLibraryCache ?: home(f.childFragmentManager) }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Each step runs 100 ms of main-looper time, then sleeps 50 ms of real time so background
     * threads can progress.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    @Test
    fun reportSheetShowsThisMonthsPlaysTimeAndTopSong() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        // Grants every permission the manifest asks for; requestedPermissions may be null, hence
        // the empty array.
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        val now = System.currentTimeMillis()
        runBlocking(Dispatchers.IO) {
            // All rows carry the current time, so they fall in this month. The two sessions make
            // "2 plays", and 120 000 + 60 000 + 60 000 ms make 4 minutes, 3 of them for Song A.
            fun tick(session: String, title: String, ms: Long) = app.getCacheDao().insertReport(
                AudioReportData(0, "event_tick", now, session, title, "Album", "Singer", playTime = ms))
            tick("play-1", "Song A", 120_000)
            tick("play-1", "Song A", 60_000)
            tick("play-2", "Song B", 60_000)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            // the month's figures are computed 5 s (of real time) after the start
            val end = System.nanoTime() + 30_000_000_000
            // Polls until the month's row exists or 30 s pass; on timeout the loop just ends and
            // the assertions below fail.
            while (runBlocking(Dispatchers.IO) { app.audioReportDao2.value.getMonthlyStats(currentYearMonth()) } == null && System.nanoTime() < end) idle(1)
            val home = home(controller.get().supportFragmentManager)!!
            // The fourth toolbar child is taken as the report icon, so this depends on the
            // toolbar's child order.
            home.playbackRepository.toolbar.getChildAt(3).performClick()
            var shown = emptyList<String>()
            for (i in 0 until 50) {
                idle(1)
                val sheet = home.childFragmentManager.findFragmentByTag("AudioReportBottomSheet") as? AudioReportFragment
                shown = sheet?.dialog?.window?.decorView?.let(::texts).orEmpty()
                // Stops at the first scrape showing the count; shown keeps the last scrape for the
                // failure message.
                if ("2 plays" in shown) break
            }
            assertTrue(shown.toString(), "2 plays" in shown && "4 minutes" in shown)
            assertTrue(shown.toString(), "Top song: Song A (3 min)" in shown && "Top artist: Singer (4 min)" in shown)
        } finally {
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }
}
