/*
 * Keeps at most one Android Visualizer, attached to a playback audio session, and feeds its
 * captures to the forwarder through VisualizerDataListener. setupForSession releases any previous
 * instance before building a new one. Release also tells the forwarder that data has stopped. The
 * capture listener compares each callback against the visualizer field, so reassigning that field
 * retires captures from the old instance.
 */
package ink.trantor.android.mediaplayer

import android.annotation.SuppressLint
import android.media.audiofx.Visualizer
import android.util.Log

import app.player.SeekPreviousPlayer

internal class VisualizerHelper(val listener: ServiceAudioDataForwarder) {
    private val TAG = "AudioVisualizerHelper"
    var visualizer: Visualizer? = null
    private val captureListener = VisualizerDataListener(this)
    internal val playerListener = VisualizerPlayerListener(this)
    internal var player: SeekPreviousPlayer? = null
    /**
     * Reset to -3 on release; setupForSession also rejects -3 and 0.
     */
    private var sessionId: Int = -3

    fun release() {
        visualizer?.let {
            // Disabled before release. If release throws an IllegalStateException, it is logged,
            // and the field is still cleared and a stop still reported.
            it.enabled = false
            try {
                it.release()
                Log.d(TAG, "Visualizer released.")
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Failed to release visualizer: ${e.message}", e)
            }
        }
        visualizer = null
        sessionId = -3
        listener.onVisualizerStopped()
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun setupForSession(audioSessionId: Int) {
        if (audioSessionId == -3 || audioSessionId == 0) {
            Log.w(TAG, "Cannot setup Visualizer with audio session ID: $audioSessionId")
            release()
            return
        }

        release()
        Log.d(TAG, "Setting up Visualizer for audio session ID: $audioSessionId")

        try {
            val newVisualizer = Visualizer(audioSessionId).apply {
                // Largest supported capture size capped at 1024, so a device maximum of 2048 gives
                // 1024.
                captureSize = Visualizer.getCaptureSizeRange()[1].coerceAtMost(1024)

                val maxCaptureRate = Visualizer.getMaxCaptureRate()
                // Only FFT capture is requested (waveform false, fft true), at the highest rate
                // the device allows.
                setDataCaptureListener(captureListener, maxCaptureRate, false, true)

                Log.d(TAG, "Visualizer capture size: $captureSize, max capture rate: $maxCaptureRate mHz")
            }

            this.visualizer = newVisualizer

            // Left disabled when player is null or not playing.
            this.visualizer?.enabled = player?.isPlaying == true

            if (this.visualizer?.enabled == true) {
                Log.i(TAG, "Visualizer setup and enabled successfully for session $audioSessionId.")
            } else {
                Log.i(TAG, "Visualizer setup for session $audioSessionId. Will enable when playback starts.")
            }

        } catch (e: IllegalStateException) {
            // The narrower exceptions are caught before RuntimeException. If construction throws,
            // visualizer stays null from the earlier release.
            Log.e(TAG, "IllegalStateException on Visualizer init or enable: ${e.message}", e)
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG, "Visualizer not supported on this device or for this audio session: ${e.message}", e)
        } catch (e: RuntimeException) {
            Log.e(TAG, "RuntimeException on Visualizer init (audio session ID might be an issue, or RECORD_AUDIO permission if session is 0): ${e.message}", e)
        } catch (e: Exception) {
            Log.e(TAG, "Generic exception on Visualizer init: ${e.message}", e)
        }
    }
}
