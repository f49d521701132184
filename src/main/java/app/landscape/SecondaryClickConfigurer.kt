/*
 * Sets up a click builder with default settings and a PlayerControlAction bound to the fragment
 * with the argument 2.
 */
package app.landscape

import app.image.ClickBuilder
import app.playback.ui.DefaultSettingsProvider
import app.playback.ui.PlayerControlAction

internal class SecondaryClickConfigurer(private val fragment: LandscapePlaybackFragment) : Function1<ClickBuilder, Unit> {
    override fun invoke(clickBuilder: ClickBuilder) {
        clickBuilder.first = DefaultSettingsProvider()
        clickBuilder.second = PlayerControlAction(fragment, 2)
    }
}
