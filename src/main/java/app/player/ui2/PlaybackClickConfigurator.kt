package app.player.ui2

import actions.PrimaryClickAction
import app.image.ClickBuilder
import app.settings.handlers.MultiActionHandler

/**
 * Configures primary and secondary click handlers for the AudioPlaybackFragment buttons.
 */
internal class PlaybackClickConfigurator(
    private val fragment: AudioPlaybackFragment
) : (ClickBuilder) -> Unit {
    override fun invoke(builder: ClickBuilder) {
        // Overwrites any actions already set on the builder with these fixed ones.
        builder.primary = PrimaryClickAction(1)
        builder.secondary = MultiActionHandler(fragment, 2)
    }
}
