/*
 * Hosts one VisualizerView filling the whole frame and feeds it audio data as a
 * MediaPlayerService.AudioDataSink. Only FFT callbacks reach the view: each FFT array becomes its
 * waveform and triggers a bar refresh, while waveform data and stop notices are ignored. The
 * setters forward blur, visualizer type and one base colour straight to the hosted view.
 */
package ink.trantor.android.mediaplayer.visualizer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.media3.common.util.UnstableApi
import animation2.withAlpha
import app.player.VisualizerType
import app.player.VisualizerView
import ink.trantor.android.mediaplayer.MediaPlayerService

@UnstableApi
class ExoVisualizer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0), MediaPlayerService.AudioDataSink {
    
    val visualizerView = VisualizerView(context, attrs)
    
    init {
        addView(visualizerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    
    override fun onWaveformData(byteArray: ByteArray) {
        // VisualizerView 使用 FFT 数据，不需要波形数据
    }
    
    override fun onFftData(byteArray: ByteArray) {
        // The FFT bytes go into the view's waveform property, and refreshBars is called afterwards
        // so the redraw uses the array just stored.
        visualizerView.waveform = byteArray
        visualizerView.refreshBars()
    }
    
    override fun onVisualizerStopped() {
        // 这里不需要做任何事情
    }
    
    fun setBlur(blur: Float) {
        visualizerView.blur = blur
    }
    
    fun setColors(@ColorInt fillColor: Int) {
        // One base colour drives every element: withAlpha gets 180 for bars, dots, wave and fill,
        // and 220 for peak blocks and particles.
        visualizerView.setBarColor(fillColor.withAlpha(180))
        visualizerView.setDotColor(fillColor.withAlpha(180))
        visualizerView.setWaveColor(fillColor.withAlpha(180))
        visualizerView.setFillColor(fillColor.withAlpha(180))
        visualizerView.setPeakBlockColor(fillColor.withAlpha(220))
        visualizerView.setParticleColor(fillColor.withAlpha(220))
    }
    
    fun setType(type: VisualizerType) {
        visualizerView.currentVisualizerType = type
    }
}
