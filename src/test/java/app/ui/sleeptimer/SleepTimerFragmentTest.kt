package app.ui.sleeptimer

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.PlaybackViewModel
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** Job 19: seconds to skip at the start and end of the tracks of a folder, saved on the skip sheet and applied when they play. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerFragmentTest {
    @Test
    fun skipSetForTheFolderClipsItsTracksWhenTheyPlay() = withPlayerPage { activity, page ->
        val track = entity(wav(activity, "intro.wav", 6)).copy(duration = 6000)
        val viewModel = ViewModelProvider(activity)[PlaybackViewModel::class.java]
        viewModel.playQueue(listOf(track), 0, false)
        idleUntil { viewModel.currentMediaItem.value != null }
        val sheet = SleepTimerFragment().apply { show(activity.supportFragmentManager, "SkipSettingsBottomSheet") }
        idleUntil { sheet.view != null }
        sheet.requireView().findViewById<Slider>(R.id.skipIntroSlider).value = 2f
        sheet.requireView().findViewById<Slider>(R.id.skipOutroSlider).value = 1f
        sheet.requireView().findViewById<android.view.View>(R.id.confirmButton).performClick()
        val saved = { runBlocking(Dispatchers.IO) { MyApplication.instance.skipConfigDao.getAll() } }
        idleUntil { saved().isNotEmpty() }
        assertEquals(activity.cacheDir.path, saved().single().targetKey)

        viewModel.playQueue(listOf(track), 0, false)
        // 2 s cut at the start and 1 s at the end of the 6-s track.
        val clip = { page.binder!!.service.withController { it.currentMediaItem?.clippingConfiguration } }
        idleUntil { clip()?.startPositionMs?.let { it > 0 } == true }
        assertEquals(Pair(2000L, 5000L), clip()!!.let { Pair(it.startPositionMs, it.endPositionMs) })
    }
}
