package app.topsongs

import app.report.AudioReportData
import app.settings.handlers.QuickAccessSettingsFragment
import app.ui.library.MusicLibraryCache
import app.ui.library.ScannedLibrary
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 13: the home's Top tile, turned on in the quick-access pins, opens the most listened songs, most first. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TopSongJobTest {
    @Test
    fun theTopTileListsTheMostPlayedSongsFirst() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            // Listening time as the player reports it.
            runBlocking(Dispatchers.IO) {
                val dao = MyApplication.instance.getCacheDao()
                dao.insertReport(AudioReportData(0, "event_tick", 1L, "s", "one", "Blue", "Ann", playTime = 2000))
                dao.insertReport(AudioReportData(0, "event_tick", 2L, "s", "three", "Red", "Bob", playTime = 5000))
            }
            val pins = QuickAccessSettingsFragment()
            pins.show(lib.activity.supportFragmentManager, "QuickAccessPinsBottomSheet")
            idleUntil { pins.isResumed }
            pins.binding.flag100.performClick()
            val home = lib.await<MusicLibraryCache>()
            idleUntil { lib.rows(home).any { (it as? PlaylistWithSongCount)?.name == "Top 歌曲" } }
            lib.row(home) { (it as? PlaylistWithSongCount)?.name == "Top 歌曲" }.performClick()
            val sheet = lib.await<TopSongFragment>()
            idleUntil { lib.titles(sheet).isNotEmpty() }
            assertEquals(listOf("three", "one"), lib.titles(sheet))
        } finally {
            lib.close()
        }
    }
}
