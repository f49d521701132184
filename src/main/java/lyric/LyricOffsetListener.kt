/*
 * Callback mapping a 0–100 value to hitLineOffsetYVerticalPercent in the lyric render config.
 */
package lyric

import com.google.android.material.math.MathUtils as FloatLerp

class LyricOffsetListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(offset: Float) {
        // For example 25 gives 0.1 + 0.4 × 0.25 = 0.2; values outside 0–100 make require throw
        // IllegalArgumentException.
        val hitLineOffsetYVerticalPercent = FloatLerp.lerp(0.1f, 0.5f, offset / 100f)
        require(hitLineOffsetYVerticalPercent in 0.1f..0.5f) {
            "hitLineOffsetYVerticalPercent must be between 0.1 and 0.5"
        }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(hitLineOffsetYVerticalPercent = hitLineOffsetYVerticalPercent),
        )
    }
}
