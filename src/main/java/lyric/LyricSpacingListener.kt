/*
 * Callback turning a 0–100 value into verticalSpacePercent for the lyric render config.
 */
package lyric

import com.google.android.material.math.MathUtils as FloatLerp

class LyricSpacingListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(spacing: Float) {
        // 50 gives 0.5 + 1.5 × 0.5 = 1.25; the lerp is not clamped, so out-of-range input reaches
        // require and throws.
        val verticalSpacePercent = FloatLerp.lerp(0.5f, 2f, spacing / 100f)
        require(verticalSpacePercent in 0.5f..2.0f) { "verticalSpacePercent must be between 0.5 and 2.0" }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(verticalSpacePercent = verticalSpacePercent),
        )
    }
}
