/*
 * Suspend action that saves the chosen library entrance style through the main controller. It then
 * asks the theme view model, via launchOnMain, to refresh the music library.
 */
package app.settings.handlers

import app.image.launchOnMain
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ApplyStyleAction(private val style: String, private val fragment: AppearanceFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        val havingRhythm = AppSettings.showProgressBarParticles
        ArtworkUtils.getMainController().also { controller ->
            AppSettings.libraryEntranceStyle.saveValue(controller, style)
        }
        // The refresh is dispatched only after the save call has returned.
        fragment.launchOnMain {
            fragment.themeViewModel.dispatch(UiEvent.MusicLibRefresh(false))
        }
    }
}
