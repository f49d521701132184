/*
 * Passes each checked state of a compound button to the AppearanceFragment's view model as a
 * SetPlaybackPageThemeWithAlbumAction that holds that state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles the playback direct-apply toggle.
 */
class AppearanceToggleListener4(
    private val fragment: AppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetPlaybackPageThemeWithAlbumAction(isChecked))
    }
}
