package app.slider.ui

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.PlaybackParameters
import app.viewmodel.PlaybackViewModel
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** Job 17: the track menu's speed and pitch sheet sets the player's playback parameters. */
@RunWith(RobolectricTestRunner::class)
class SliderFragmentTest {
    @Test
    fun speedAndPitchSlidersSetThePlayersParameters() = withPlayerPage { activity, page ->
        ViewModelProvider(activity)[PlaybackViewModel::class.java].playQueue(listOf(entity(wav(activity, "speed.wav"))), 0, true)
        idleUntil { page.binder!!.service.withController { it.mediaItemCount } == 1 }
        val sheet = SliderFragment().apply { show(activity.supportFragmentManager, "SpeedSettingsBottomSheet") }
        idleUntil { sheet.view != null }
        sheet.requireView().findViewById<Slider>(R.id.second_slider).value = 1.5f
        sheet.requireView().findViewById<Slider>(R.id.first_slider).value = 0.75f
        idleUntil { page.binder!!.service.withController { it.playbackParameters } == PlaybackParameters(1.5f, 0.75f) }
    }
}
