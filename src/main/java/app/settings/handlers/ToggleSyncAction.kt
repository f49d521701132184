/*
 * Callable action that saves the toggle wave sync setting through the main controller. Because
 * invoke suspends, it must be called from a coroutine.
 */
package app.settings.handlers

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class ToggleSyncAction(private val enabled: Boolean) {
    suspend operator fun invoke() {
        val havingRhythm = AppSettings.showProgressBarParticles
        val mainController = ArtworkUtils.getMainController()
        AppSettings.toggleWaveSync.saveValue(mainController, enabled)
    }
}
