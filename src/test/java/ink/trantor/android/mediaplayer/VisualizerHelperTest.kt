/*
 * Plays a short wav file through the playback view model on the player page and waits until the
 * service's controller reports playing. It then waits until the player service's visualizer is
 * enabled. A ShadowVisualizer source then feeds a known FFT, and the test checks that the same
 * bytes reach the view model's fftData. The registered shadow supplies the static capture limits
 * the visualizer setup reads.
 */
package ink.trantor.android.mediaplayer

import android.media.audiofx.Visualizer
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowVisualizer
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** The player's visualizer captures the playing session's spectrum and hands it to the player page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VisualizerHelperTest.CaptureLimits::class])
class VisualizerHelperTest {
    /** Robolectric's Visualizer lacks the two static capture limits; these are a device's usual ones. */
    @Implements(Visualizer::class)
    class CaptureLimits : ShadowVisualizer() {
        companion object {
            /**
             * Minimum and maximum capture sizes, in that order.
             */
            @JvmStatic @Implementation fun getCaptureSizeRange() = intArrayOf(128, 1024)

            @JvmStatic @Implementation fun getMaxCaptureRate() = 20000
        }
    }

    @Test
    fun spectrumOfThePlayingSessionReachesThePlayerPage() = withPlayerPage { activity, page ->
        val viewModel = ViewModelProvider(activity)[PlaybackViewModel::class.java]
        viewModel.playQueue(listOf(entity(wav(activity, "fft.wav"))), 0, true)
        // RepeatOne keeps the short file looping, so the session stays playing while the test
        // waits.
        viewModel.setPlayMode(MediaControlService.RepeatMode.RepeatOne)
        val service = page.binder!!.service
        idleUntil { service.withController { it.isPlaying } == true && service.playerBinder != null }
        val helper = service.playerBinder!!.playerService.visualizerHelper!!
        // The visualizer is enabled only after playback has started, so its readiness is polled
        // separately.
        idleUntil { helper.visualizer?.enabled == true }
        // The bytes are 0 to 99 repeating, sized to the visualizer's capture size, so a wrong or
        // truncated copy would differ.
        val spectrum = ByteArray(helper.visualizer!!.captureSize) { (it % 100).toByte() }
        Shadow.extract<ShadowVisualizer>(helper.visualizer).apply {
            setSource(object : ShadowVisualizer.VisualizerSource {
                // Copies the spectrum into the buffer the visualizer passes and returns 0, the
                // Visualizer success code.
                override fun getFft(fft: ByteArray): Int = 0.also { spectrum.copyInto(fft) }
            })
            // Makes the shadow deliver a capture through the visualizer's listener, as a device
            // would.
            triggerDataCapture()
        }
        idleUntil { viewModel.fftData.value?.contentEquals(spectrum) == true }
        assertArrayEquals(spectrum, viewModel.fftData.value)
    }
}
