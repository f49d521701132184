/*
 * Callback that maps a 0–100 value to textSizePercent on the lyric render config.
 */
package lyric

import com.google.android.material.math.MathUtils as FloatLerp

class LyricTextSizeListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(textSize: Float) {
        // For example 40 gives 0.05 + 0.05 × 0.4 = 0.07; input outside 0–100 is rejected by
        // require.
        val textSizePercent = FloatLerp.lerp(0.05f, 0.1f, textSize / 100f)
        require(textSizePercent in 0.05f..0.1f) { "textSizePercent must be between 0.05 and 0.1" }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(textSizePercent = textSizePercent),
        )
    }
}
