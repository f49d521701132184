package app.playback.ui

import app.image.ClickBuilder
import app.landscape.LandscapePlaybackFragment
import playback.ControllerAction

/**
 * kind 1: the landscape player's play button vibrates as the setting says and pauses or plays.
 */
class SettingsToggleAction(private val fragment: LandscapePlaybackFragment, private val kind: Int) : (ClickBuilder) -> Unit {
    override fun invoke(clickBuilder: ClickBuilder) {
        when (kind) {
            1 -> {
                clickBuilder.first = DefaultSettingsProvider()
                clickBuilder.second = { fragment.binder?.service?.let { it.withController(ControllerAction(it, 0)) } }
            }
        }
    }
}
