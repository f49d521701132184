/*
 * Suspending action that saves the captured flag as the enableVibrationFeedback setting, using the
 * main controller obtained from ArtworkUtils.
 */
package app.settings.handlers

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class SuspendSetFlagAction(
    val enabled: Boolean
) : suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        AppSettings.enableVibrationFeedback.saveValue(
            ArtworkUtils.getMainController(),
            enabled
        )
    }
}
