/*
 * Sends each check state to the settings view model as an AudioEditFlag2Setter update. The cast
 * throws if the view model is another type.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.viewmodel.SettingsViewModel

class HostToggleListener(private val fragment: ToggleFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (fragment.viewModel.value as SettingsViewModel).updateSettings(
            AudioEditFlag2Setter(isChecked)
        )
    }
}
