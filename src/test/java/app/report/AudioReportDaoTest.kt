/*
 * Inserts four playback tick rows through the cache DAO, three of them milliseconds apart and one
 * 40 days later. It then checks the per-title sums and the total inside a one-day range. It also
 * checks the month's top track read through the second report DAO.
 */
package app.report

import androidx.test.core.app.ApplicationProvider
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioReportDaoTest {
    @Test
    fun recordedTicksAddUpPerSongInsideTheRangeAndTheMonth() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val dao = app.getCacheDao()
        val day = 1_700_000_000_000L // 2023-11-14 22:13 UTC
        fun tick(at: Long, title: String, ms: Long) =
            dao.insertReport(AudioReportData(0, "event_tick", at, "s", title, "Album", "Artist", playTime = ms))
        tick(day, "A", 1000)
        tick(day + 1000, "B", 3000)
        tick(day + 2000, "A", 2500)
        // 40 times 86,400,000 ms lies far outside the one-day range, so its 9000 ms is absent from
        // both range queries.
        tick(day + 40L * 86_400_000, "A", 9000)

        val top = dao.getTopTracks(day, day + 86_400_000)
        // A sums 1000 plus 2500 to 3500 and is listed before B's 3000.
        assertEquals(listOf("A" to 3500L, "B" to 3000L), top.map { it.audioTitle to it.totalPlayTime })
        // 3500 plus 3000 gives 6500.
        assertEquals(6500L, dao.getTotalPlayTime(day, day + 86_400_000))
        // A's month total stays 3500, so the 9000 ms tick is not counted in that month.
        assertEquals(TopEntity("A", 3500), app.audioReportDao2.value.getTopTrack("2023-11"))
    }
}
