package app.landscape

import app.image.ClickBuilder
import app.playlist.dialog.CallbackAction

/**
 * Overwrites both slots of the given builder each time it is invoked.
 */
internal class PlayerClickConfigurer(private val fragment: LandscapePlaybackFragment) : Function1<ClickBuilder, Unit> {
    override fun invoke(clickBuilder: ClickBuilder) {
        clickBuilder.first = HomeViewModel()
        clickBuilder.second = CallbackAction(fragment, 1)
    }
}
