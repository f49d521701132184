package app.viewmodel

import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.StartedApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** While a song of a list plays on the player page, its play time is stored every 15 s, and the rest when it pauses; the list goes to the history. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayTickRecordTest {
    @Test
    fun playingSongStoresItsPlayTimeUnderOneKeyPerPlay() {
        val app = StartedApp()
        try {
            val song = wav(app.activity, "tick.wav")
            app.player.playQueue(listOf(entity(song)), 0, true, listType = 1, listName = "Album")
            val ticks = { runBlocking(Dispatchers.IO) { MyApplication.getInstance().getCacheDao().getTickEvents(0, Long.MAX_VALUE) } }
            idleUntil { ticks().isNotEmpty() }
            assertEquals(listOf("tick.wav" to 15_000L), ticks().map { it.audioTitle to it.playTime })
            // the played list's place is kept for the home page's history
            assertEquals(song.path, runBlocking(Dispatchers.IO) { LibrarySync().findHistory("album_history_1_Album") }?.path)

            app.page.binder!!.service.withController { it.pause() }
            idleUntil { ticks().size == 2 }
            val (tick, rest) = ticks()
            assertTrue(tick.eventSession.isNotBlank() && rest.eventSession == tick.eventSession)
            assertTrue(rest.playTime in 1 until 15_000)
        } finally {
            app.close()
        }
    }
}
