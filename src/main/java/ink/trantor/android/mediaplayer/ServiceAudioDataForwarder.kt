/*
 * Relays visualizer output to whatever callback service.callbackRef currently yields, and turns
 * the stop signal into onSessionReset. Each call reads the reference again, so when no callback is
 * present the data is dropped.
 */
package ink.trantor.android.mediaplayer

import ink.trantor.android.mediaplayer.MediaPlayerService.AudioDataCallback
import ink.trantor.android.mediaplayer.MediaPlayerService.AudioDataSink

internal class ServiceAudioDataForwarder(private val service: MediaPlayerService) : AudioDataSink {
    override fun onWaveformData(byteArray: ByteArray) {
        (service.callbackRef?.get() as AudioDataCallback?)?.onWaveformData(byteArray)
    }

    override fun onFftData(byteArray: ByteArray) {
        (service.callbackRef?.get() as AudioDataCallback?)?.onFftData(byteArray)
    }

    override fun onVisualizerStopped() {
        (service.callbackRef?.get() as AudioDataCallback?)?.onSessionReset()
    }
}
