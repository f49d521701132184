/*
 * Animation update callback that serves two targets by mode: mode 0 grows a month view's press
 * circle while fading its paint, and any other mode drives a Lottie drawable's progress from the
 * animated fraction.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieDrawable
import ink.trantor.android.base.ui.CustomMonthView

class DrawableAnimatorUpdateListener(
    private val target: Drawable.Callback,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as CustomMonthView).apply {
                    val progress = animation.animatedValue as Float
                    pressRadius = progress * cachedBoxSize
                    // Alpha falls from 80 at progress 0 to 0 at progress 1; at 0.5 it is 40.
                    pressPaint.alpha = ((1f - progress) * 80).toInt()
                    invalidate()
                }
            }
            else -> (target as LottieDrawable).progress = animation.animatedFraction
        }
    }
}
