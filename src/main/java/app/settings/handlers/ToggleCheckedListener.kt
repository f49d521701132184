/*
 * Stores the switch state as the show-genres-in-album option through the fragment's view model,
 * each time it changes.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ToggleCheckedListener(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetShowGenresInAlbumAction(isChecked))
    }
}
