/*
 * Animates a lyric line as it enters or leaves. Each update of an Int-valued animator is divided
 * by 1000 to give a progress. That progress sets the line's draw scale, moving from 1 toward
 * hitLineScale. It also sets a highlight color, blended from the normal text color toward the
 * background color, and then a redraw is requested. The shared isEntering flag chooses whether
 * enterProgress or exitProgress is written.
 */
package app.lyrics.render

import android.animation.ValueAnimator

class LyricAnimatorUpdateListener(
    val renderState: LyricLineRender
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val value = (animation.animatedValue as Int)

        if (renderState.isEntering) {

            // Example: an animated value of 500 gives a progress of 0.5, and with hitLineScale 1.2
            // the drawScale becomes 1.1.
            renderState.enterProgress = value.toFloat() / 1000f
            renderState.drawScale =
                lerpClamp(1f, renderState.renderConfig.hitLineScale, renderState.enterProgress)

            // The progress is capped at 1 here so the color blend never goes past the background
            // color.
            val result = renderState.argbEvaluator.evaluate(
                renderState.enterProgress.coerceAtMost(1.0f),
                renderState.renderConfig.normalLineTextColor,
                renderState.getBgColor()
            )

            renderState.highlightColor = result as Int

            renderState.invalidate()

        } else {

            renderState.exitProgress = value.toFloat() / 1000f
            renderState.drawScale =
                lerpClamp(1f, renderState.renderConfig.hitLineScale, renderState.exitProgress)

            val result = renderState.argbEvaluator.evaluate(
                renderState.exitProgress.coerceAtMost(1.0f),
                renderState.renderConfig.normalLineTextColor,
                renderState.getBgColor()
            )

            renderState.highlightColor = result as Int

            renderState.invalidate()
        }
    }

    /** From start to stop by fraction, the fraction held to 0..1. */
    private fun lerpClamp(start: Float, stop: Float, fraction: Float) =
        start + (stop - start) * fraction.coerceIn(0f, 1f)
}
