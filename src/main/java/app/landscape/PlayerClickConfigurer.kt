/*
 * Sets up a click builder so the next button restarts its animation and asks the binder to skip to
 * the next item; with a null binder only the animation runs.
 */
package app.landscape

import app.image.ClickBuilder
import app.playback.ui.DefaultSettingsProvider
import app.image.restartAnimation

internal class PlayerClickConfigurer(private val fragment: LandscapePlaybackFragment) : Function1<ClickBuilder, Unit> {
    override fun invoke(clickBuilder: ClickBuilder) {
        clickBuilder.first = DefaultSettingsProvider()
        clickBuilder.second = {
            fragment.binding.ivNext.restartAnimation()
            fragment.binder?.seekToNext()
        }
    }
}
