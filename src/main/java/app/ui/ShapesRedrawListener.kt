/*
 * Update listener that asks the shapes view to redraw on every animation frame.
 */
package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.AnimatedShapesView

class ShapesRedrawListener(
    private val view: AnimatedShapesView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.invalidate()
    }
}
