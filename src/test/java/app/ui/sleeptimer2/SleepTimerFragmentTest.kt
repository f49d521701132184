package app.ui.sleeptimer2

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.PlaybackViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** Job 18: a sleep timer chosen on its sheet counts down only while the music plays. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerFragmentTest {
    @Test
    fun chosenTimerHoldsWhilePausedAndCountsDownWhilePlaying() = withPlayerPage { activity, page ->
        val viewModel = ViewModelProvider(activity)[PlaybackViewModel::class.java]
        viewModel.playQueue(listOf(entity(wav(activity, "sleep.wav"))), 0, false)
        idleUntil { viewModel.currentMediaItem.value != null }
        val sheet = SleepTimerFragment().apply { show(activity.supportFragmentManager, "SleepTimerBottomSheet") }
        idleUntil { sheet.view != null }
        sheet.binding.chip10.isChecked = true
        idleUntil { viewModel.bedTimeRemaining.value == 600_000L }
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
        assertEquals(600_000L, viewModel.bedTimeRemaining.value)
        // RepeatAll keeps the one short track playing while the timer runs.
        viewModel.setPlayMode(ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode.RepeatAll)
        page.binder!!.service.withController { it.play() }
        idleUntil { viewModel.bedTimeRemaining.value!! in 1L until 600_000L }
    }
}
