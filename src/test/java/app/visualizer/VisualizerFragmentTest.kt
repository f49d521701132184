/*
 * Plays a song, turns the visualizer on from its track-menu sheet with a style chip and a blur
 * value, and checks that the player page shows the visualizer fragment in that style. It then
 * feeds a known spectrum through the player service's shadowed platform Visualizer and waits for
 * the view to hold the same bytes. Finally it switches the visualizer off and checks that the page
 * removes the fragment and hides its container.
 */
package app.visualizer

import android.Manifest
import android.view.View
import app.player.VisualizerType
import app.settings.handlers.KaraokeFragment
import ink.trantor.android.mediaplayer.VisualizerHelperTest
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowVisualizer
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The visualizer sheet's switch shows the visualizer on the player page, in the chosen style and blur, drawing the playing spectrum. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VisualizerHelperTest.CaptureLimits::class])
class VisualizerFragmentTest {
    @Test
    fun theSheetsSwitchShowsThePlayingSpectrumOnThePageInTheChosenStyle() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "fft.wav", 60))
            // The platform Visualizer requires the RECORD_AUDIO permission.
            shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            app.openTrackMenu(app.activity.getString(2131952201))
            idleUntil { app.find<KaraokeFragment>()?.view != null }
            val sheet = app.find<KaraokeFragment>()!!
            // No visualizer fragment exists before the switch is turned on.
            assertTrue(app.find<VisualizerFragment>() == null)

            sheet.binding.materialSwitch.performClick()
            sheet.binding.chip5.performClick()
            sheet.binding.visualizerSlider.value = 10f
            // The chip clicked is expected to select DOT_PLOT; waiting on the type confirms that
            // the sheet's choices reached the page.
            idleUntil { app.find<VisualizerFragment>()?.binding?.visualizer?.visualizerView?.currentVisualizerType == VisualizerType.DOT_PLOT }
            val drawn = app.find<VisualizerFragment>()!!.binding!!.visualizer.visualizerView
            assertTrue(app.page.requireView().findViewById<View>(R.id.visualizerContainer).isShown)
            assertEquals(10f, drawn.blur)

            val helper = app.page.binder!!.service.playerBinder!!.playerService.visualizerHelper!!
            // Data is fed only after the helper's Visualizer is enabled.
            idleUntil { helper.visualizer?.enabled == true }
            // Bytes 0 to 99 repeat across the capture size; for example, index 205 holds 5.
            val spectrum = ByteArray(helper.visualizer!!.captureSize) { (it % 100).toByte() }
            Shadow.extract<ShadowVisualizer>(helper.visualizer).apply {
                setSource(object : ShadowVisualizer.VisualizerSource {
                    // Copies the spectrum into the capture buffer and returns 0, the platform's
                    // success code.
                    override fun getFft(fft: ByteArray): Int = 0.also { spectrum.copyInto(fft) }
                })
                triggerDataCapture()
            }
            idleUntil { drawn.waveform?.contentEquals(spectrum) == true }

            // Off again, the page drops the visualizer.
            sheet.binding.materialSwitch.performClick()
            // Switched off again, the page must drop the fragment and set its container to GONE.
            idleUntil { app.find<VisualizerFragment>() == null }
            assertTrue(app.page.requireView().findViewById<View>(R.id.visualizerContainer).visibility == View.GONE)
        } finally {
            app.close()
        }
    }
}
