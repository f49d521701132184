package app.playback.ui

import app.image.restartAnimation
import app.landscape.LandscapePlaybackFragment

/**
 * kind 2: the landscape player's previous button plays its animation and goes to the previous
 * track.
 */
class PlayerControlAction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as LandscapePlaybackFragment
                fragment.binding.ivPrevious.restartAnimation()
                fragment.binder?.seekToPrevious()
            }
        }
    }
}
