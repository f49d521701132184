/*
 * Forwards a float to the playback page container as its spring animation damping.
 */
package app.main

import ink.trantor.coneplayer.page.MainFragment

class SpringDampingSetter(private val fragment: MainFragment) : (Float) -> Unit {
    override fun invoke(value: Float) {
        fragment.binding.playbackPageContainer.setSpringAnimationDamping(value)
    }
}
