/*
 * Passes each check change of its button to the appearance fragment's view model as a
 * SetAlbumForceImmersiveAction holding the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceOptionListener(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(SetAlbumForceImmersiveAction(isChecked))
    }
}
