/*
 * Hides the celebration view when its animation ends. Start, cancel and repeat events are ignored,
 * so a cancelled animation leaves the view visible.
 */
package app.widget.listeners

import android.animation.Animator
import animation2.invisible
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

class CelebrateAnimatorListener(private val activity: GuessNumberActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.ltCelebrate.invisible()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
