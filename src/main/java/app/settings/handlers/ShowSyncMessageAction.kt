/*
 * Suspend action that writes the enabled flag under the key show_sync_msg through the main
 * controller.
 */
package app.settings.handlers

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class ShowSyncMessageAction(private val enabled: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        val havingRhythm = AppSettings.showProgressBarParticles
        val mainController = ArtworkUtils.getMainController()
        mainController.putBoolean("show_sync_msg", enabled)
    }
}
