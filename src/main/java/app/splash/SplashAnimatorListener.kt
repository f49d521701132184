package app.splash

import android.animation.Animator
import app.viewmodel.UiEvent

// Listener for animation end to dismiss splash screen
class SplashAnimatorListener(
    private val owner: SplashFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    /**
     * Only the end callback removes the splash view; start, cancel and repeat do nothing.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Send event to close splash view
        owner.viewModel.dispatch(
            UiEvent.RemoveSplashView
        )
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
