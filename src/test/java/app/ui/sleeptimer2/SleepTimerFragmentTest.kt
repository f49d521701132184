package app.ui.sleeptimer2

import android.os.Looper
import ink.trantor.coneplayer.StartedApp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** A sleep timer chosen from the track menu counts down only while the music plays, and pauses it at zero. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerFragmentTest {
    @Test
    fun chosenTimerHoldsWhilePausedCountsDownWhilePlayingAndPausesAtZero() {
        val app = StartedApp()
        try {
            val viewModel = app.player
            // A song longer than the timer, and a second one after it.
            viewModel.playQueue(listOf(entity(wav(app.activity, "sleep.wav", 70)), entity(wav(app.activity, "sleep2.wav"))), 0, false)
            idleUntil { viewModel.currentMediaItem.value != null }
            app.openTrackMenu().binding.menuBedTime.performClick()
            idleUntil { app.find<SleepTimerFragment>()?.view != null }
            val sheet = app.find<SleepTimerFragment>()!!
            sheet.binding.slider.value = 1f
            sheet.binding.startButton.performClick()
            idleUntil { viewModel.bedTimeRemaining.value == 60_000L }
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
            assertEquals(60_000L, viewModel.bedTimeRemaining.value)

            val service = app.page.binder!!.service
            service.withController { it.play() }
            idleUntil { viewModel.bedTimeRemaining.value!! in 1L until 60_000L }
            // Played on, the timer reaches zero and pauses the music.
            for (step in 1..30) {
                if (viewModel.bedTimeRemaining.value == -1L) break
                shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
                Thread.sleep(20)
            }
            assertEquals(-1L, viewModel.bedTimeRemaining.value)
            idleUntil { service.withController { it.playWhenReady } == false }
        } finally {
            app.close()
        }
    }
}
