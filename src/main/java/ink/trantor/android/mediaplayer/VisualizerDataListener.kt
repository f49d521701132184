/*
 * Filters Visualizer captures so that only buffers from the helper's current, enabled visualizer
 * reach the forwarder.
 */
package ink.trantor.android.mediaplayer

import android.media.audiofx.Visualizer

internal class VisualizerDataListener(private val helper: VisualizerHelper) : Visualizer.OnDataCaptureListener {

    override fun onFftDataCapture(viz: Visualizer?, fft: ByteArray?, samplingRate: Int) {
        val forwarder = helper.listener
        // Null data or a disabled current visualizer reports a stop. A capture from a replaced
        // visualizer while the current one runs is dropped.
        if (fft != null && viz == helper.visualizer && viz != null && viz.enabled) {
            forwarder.onFftData(fft)
        } else if (helper.visualizer?.enabled == false || fft == null) {
            forwarder.onVisualizerStopped()
        }
    }

    override fun onWaveFormDataCapture(viz: Visualizer?, waveform: ByteArray?, samplingRate: Int) {
        val forwarder = helper.listener
        // Same checks as the FFT path, though the helper requests FFT capture only.
        if (waveform != null && viz == helper.visualizer && viz != null && viz.enabled) {
            forwarder.onWaveformData(waveform)
        } else if (helper.visualizer?.enabled == false || waveform == null) {
            forwarder.onVisualizerStopped()
        }
    }
}
