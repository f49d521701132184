/*
 * A suspend lambda that first saves showProgressBarParticles through the main controller. Once
 * that save returns, it hands launchOnMain a dispatch of ShowProgressBarParticlesChanged to the
 * fragment's themeViewModel, so the event follows the write.
 */
package app.settings.handlers

import app.image.launchOnMain
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.getMainController
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceApplyCoroutine(
    private val fragment: AppearanceFragment,
    private val value: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppSettings.showProgressBarParticles.saveValue(
            getMainController(),
            value
        )
        fragment.launchOnMain {
            fragment.themeViewModel.dispatch(
                UiEvent.ShowProgressBarParticlesChanged
            )
        }
    }
}
