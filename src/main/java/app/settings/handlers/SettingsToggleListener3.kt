/*
 * Passes each check change of its button to the settings fragment's view model as a
 * SetKeepScreenOnAction holding the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsToggleListener3(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            fragment.settingsViewModel.updateSettings(SetKeepScreenOnAction(isChecked))
        }
    }
