package accumulate

import android.animation.ValueAnimator
import android.view.View

/**
 * Holds the listener type of the switch scale animation.
 */
object ArtistLoader {
    /** Called on each frame of an animation that drives [switch]. */
    interface UpdateListener {
        fun onAnimationUpdate(animation: ValueAnimator, switch: View)
    }
}
