/*
 * Plays two generated WAV tracks and opens the speed and pitch sheet from the track menu. It then
 * sets both sliders and waits until the player's controller reports the matching playback
 * parameters.
 */
package app.slider.ui

import androidx.media3.common.PlaybackParameters
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The track menu's speed and pitch sheet sets the player's playback parameters. */
@RunWith(RobolectricTestRunner::class)
class SliderFragmentTest {
    @Test
    fun speedAndPitchSlidersSetThePlayersParameters() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "speed.wav"), wav(app.activity, "pitch.wav"))
            app.openTrackMenu(app.activity.getString(R.string.playback_speed_pitch_title))
            idleUntil { app.find<SliderFragment>()?.view != null }
            val sheet = app.find<SliderFragment>()!!.requireView()
            // PlaybackParameters takes speed first and pitch second, so the check below expects
            // this slider's 1.5 as the speed and the first slider's 0.75 as the pitch.
            sheet.findViewById<Slider>(R.id.second_slider).value = 1.5f
            sheet.findViewById<Slider>(R.id.first_slider).value = 0.75f
            idleUntil { app.page.binder!!.service.withController { it.playbackParameters } == PlaybackParameters(1.5f, 0.75f) }
        } finally {
            app.close()
        }
    }
}
