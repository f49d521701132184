/*
 * Passes every check change of a compound button on to the AppearanceFragment's view model as a
 * SetAlbumCdThemeAction that carries the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles the album CD theme switch changes.
 */
class AppearanceKaraokeListener(
    private val fragment: AppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetAlbumCdThemeAction(isChecked))
    }
}
