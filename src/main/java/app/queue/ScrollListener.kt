package app.queue

import animation2.fadeIn
import animation2.fadeOut

/**
 * A fast scroll of the queue shows the button that scrolls back to the playing item; it fades out
 * again two seconds after the last fast scroll.
 */
class ScrollListener(private val owner: AudioListFragment) {
    private val hideLocation = Runnable { fadeOut(owner.binding.location, 300L) }

    fun onFastScrollUp(velocity: Double) = showLocation()

    fun onFastScrollDown(velocity: Double) = showLocation()

    private fun showLocation() {
        val location = owner.binding.location
        location.removeCallbacks(hideLocation)
        fadeIn(location, 150L, 6)
        location.postDelayed(hideLocation, 2000L)
    }
}
