/*
 * Builds a scanned library of three songs, the last one rated 5, records listening time for two of
 * them and turns on the Top and Five-star home tiles. listsAndPlays finds a tile on the home list
 * and taps it to open and read its song sheet. It then long-presses the tile and compares the
 * player's queue with the same titles.
 */
package app.topsongs

import app.report.AudioReportData
import app.settings.handlers.QuickAccessSettingsFragment
import app.player.getDataPath
import app.ui.home.FavoriteFragment
import app.ui.library.MusicLibraryCache
import app.ui.library.ScannedLibrary
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ui.audiolist.BaseAudioListFragment
import playback.TestAudio.idleUntil

/**
 * The home's Top and Five-star tiles, turned on in the quick-access pins: a tap opens the most listened
 * songs, most first, or the five-star songs; a long press plays the songs that list holds.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TopSongJobTest {
    @Test
    fun theTopAndFiveStarTilesListAndPlayTheirSongs() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"),
            listOf("c/four", "Cid", "Gold", "Pop", "5"))
        try {
            // Listening time as the player reports it.
            runBlocking(Dispatchers.IO) {
                val dao = MyApplication.instance.getCacheDao()
                // Song one has 2000 ms and song three has 5000 ms, so the Top list is three then
                // one. Song four has no listening time and appears only in the five-star list,
                // through its rating of 5.
                dao.insertReport(AudioReportData(0, "event_tick", 1L, "s", "one", "Blue", "Ann", playTime = 2000))
                dao.insertReport(AudioReportData(0, "event_tick", 2L, "s", "three", "Red", "Bob", playTime = 5000))
            }
            val pins = QuickAccessSettingsFragment()
            pins.show(lib.activity.supportFragmentManager, "QuickAccessPinsBottomSheet")
            idleUntil { pins.isResumed }
            // flag100 and flag200 are the pins for the two tiles, and each click turns one on
            // before the sheet is dismissed.
            pins.binding.flag100.performClick()
            pins.binding.flag200.performClick()
            pins.dismiss()
            val home = lib.await<MusicLibraryCache>()
            fun listsAndPlays(name: String, sheetType: Class<out BaseAudioListFragment>, titles: List<String>) {
                // This is a function rather than a value, so the tap and the long press each find
                // the row's current view after the earlier sheet has come and gone.
                val tile = { idleUntil { lib.rows(home).any { (it as? PlaylistWithSongCount)?.name == name } }
                    lib.row(home) { (it as? PlaylistWithSongCount)?.name == name } }
                tile().performClick()
                idleUntil { lib.app.fragments().any { sheetType.isInstance(it) && it.isResumed } }
                val sheet = lib.app.fragments().filterIsInstance(sheetType).first()
                idleUntil { lib.titles(sheet).isNotEmpty() }
                assertEquals(titles, lib.titles(sheet))
                sheet.dismiss()
                tile().performLongClick()
                // Each queue item's file name without extension is the song's title, because
                // ScannedLibrary names every file after its title.
                val queue = { lib.app.page.binder!!.service.withController { c -> (0 until c.mediaItemCount).map { File(c.getMediaItemAt(it).getDataPath()).nameWithoutExtension } }!! }
                // Both sides are sorted, so only which songs the queue holds matters, not their
                // order.
                idleUntil { queue().sorted() == titles.sorted() }
                assertEquals(titles.sorted(), queue().sorted())
            }
            listsAndPlays("Top 歌曲", TopSongFragment::class.java, listOf("three", "one"))
            listsAndPlays("五星歌曲", FavoriteFragment::class.java, listOf("four"))
        } finally {
            lib.close()
        }
    }
}
