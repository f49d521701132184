/*
 * Callback converting a 0–100 value to the line spacing multiplier in the lyric render config.
 */
package lyric

import com.google.android.material.math.MathUtils as FloatLerp

class LyricLineSpacingListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(lineSpacing: Float) {
        // 0 yields 1.0 and 100 yields 1.3; the lerp does not clamp, so input beyond 0–100 fails
        // the require below.
        val lineSpacingMult = FloatLerp.lerp(1.0f, 1.3f, lineSpacing / 100f)
        require(lineSpacingMult in 1.0f..1.3f) { "lineSpacingMult must be between 1.0 and 1.3" }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(lineSpacingMult = lineSpacingMult),
        )
    }
}
