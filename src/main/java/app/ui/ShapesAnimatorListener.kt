/*
 * Animation listener that runs when a shape transition ends: it empties the outgoing layer's
 * shapes, promotes the incoming layer to outgoing and clears the incoming slot, leaving the view
 * ready for the next transition.
 */
package app.ui

import android.animation.Animator
import ink.trantor.android.base.ui.AnimatedShapesView

class ShapesAnimatorListener(
    private val view: AnimatedShapesView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.outgoingLayer?.shapes?.clear()
        view.outgoingLayer = view.incomingLayer
        view.incomingLayer = null
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

}
