/*
 * Callback mapping a 0–100 value to the highlighted line's scale in the lyric render config.
 */
package lyric

import com.google.android.material.math.MathUtils as FloatLerp

class LyricHitScaleListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(lineScale: Float) {
        // For example 50 gives 1.0 + 0.3 × 0.5 = 1.15; input outside 0–100 lands outside 1.0–1.3
        // and require throws.
        val hitLineScale = FloatLerp.lerp(1.0f, 1.3f, lineScale / 100f)
        require(hitLineScale in 1.0f..1.3f) { "hitLineScale must be between 1.0 and 1.3" }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(hitLineScale = hitLineScale),
        )
    }
}
