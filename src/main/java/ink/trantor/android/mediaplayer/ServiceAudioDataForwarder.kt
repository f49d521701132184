package ink.trantor.android.mediaplayer

import ink.trantor.android.mediaplayer.MediaPlayerService.AudioDataCallback
import ink.trantor.android.mediaplayer.MediaPlayerService.AudioDataSink

/**
 * Reads the callback reference on each call; if it is unset or cleared, the event is dropped.
 */
internal class ServiceAudioDataForwarder(private val service: MediaPlayerService) : AudioDataSink {
    override fun onWaveform(byteArray: ByteArray) {
        (service.callbackRef?.get() as AudioDataCallback?)?.onWaveform(byteArray)
    }

    override fun onFft(byteArray: ByteArray) {
        (service.callbackRef?.get() as AudioDataCallback?)?.onFft(byteArray)
    }

    override fun onWaveformStopped() {
        (service.callbackRef?.get() as AudioDataCallback?)?.onWaveformStopped()
    }

    override fun onFftStopped() {
        (service.callbackRef?.get() as AudioDataCallback?)?.onFftStopped()
    }
}
