/*
 * Extends media3's DefaultRenderersFactory in two ways. When ffmpegEnabled is true, an FFmpeg
 * audio renderer is placed ahead of the default audio renderers. Every DefaultAudioSink this
 * factory builds also runs the given audio processors. The audioSink handed to buildAudioRenderers
 * is the one DefaultRenderersFactory obtains from buildAudioSink, so the processors apply
 * whichever audio renderer ends up decoding.
 */
package app.player

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.util.UnstableApi
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

@UnstableApi
internal class FfmpegRenderersFactory(
    context: ContextWrapper,
    private val audioProcessors: Array<AudioProcessor>,
    private val ffmpegEnabled: Boolean,
) : DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>,
    ) {
        // The FFmpeg renderer is added before super fills `out`, so it comes first in the list.
        // ExoPlayer tries renderers in list order, so FFmpeg gets first pick of each audio format,
        // and MediaCodec renderers handle what it declines.
        if (ffmpegEnabled) {
            out.add(FfmpegAudioRenderer(eventHandler, eventListener, audioSink))
        }
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out,
        )
    }

    /**
     * The processors run in array order on the sink's PCM path. Float output and playback params
     * are still controlled by the caller's flags.
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
    ): AudioSink =
        DefaultAudioSink.Builder(context)
            .setEnableFloatOutput(enableFloatOutput)
            .setAudioProcessors(audioProcessors)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .build()
}
