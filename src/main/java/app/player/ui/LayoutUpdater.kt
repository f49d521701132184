/*
 * Callback whose kind chooses between showing a MediaItem's title and artist on a
 * BlurBackgroundFragment and placing an AudioPlaybackFragment's bottom guideline. When p1 is true,
 * the guideline branch reads the current window metrics through the shared calculator provider.
 */
package app.player.ui

import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import app.player.getArtist
import app.player.getTitle
import app.player.ui2.AudioPlaybackFragment
import app.window.metrics.MetricsCalculatorProvider
import app.window.metrics.WindowMetricsCalculatorImpl
import ink.trantor.coneplayer.MyApplication

class LayoutUpdater(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = fragment as BlurBackgroundFragment
            val mediaItem = p1 as MediaItem
            target.binding.let { binding ->
                binding?.titleText?.text = mediaItem.getTitle()
                binding?.subtitleText?.text = mediaItem.getArtist()
                binding?.blurView?.let { animation2.show(it) }
            }
            Unit
        }

        else -> {
            val target = fragment as AudioPlaybackFragment
            if (p1 as Boolean) {
                val calculator = MetricsCalculatorProvider.getInstance()
                val app = MyApplication.getInstance()
                val screenBounds = (calculator as WindowMetricsCalculatorImpl).computeMetrics(app).toRect()
                val aspect = screenBounds.width().toFloat() / screenBounds.height()
                val base = target.getCoverRatio()
                // The guideline uses the smaller of the screen's width-to-height ratio and the
                // cover ratio. For example, a 1080x2400 screen gives 0.45, so with a cover ratio
                // of 0.6 the guideline sits at 0.49.
                val percent = minOf(aspect, base)
                target.binding?.bottomGuideline?.setGuidelinePercent(percent + 0.04f)
            } else {
                target.binding?.bottomGuideline?.setGuidelinePercent(target.getCoverRatio())
            }
            Unit
        }
    }
}
