/*
 * Passes each switch state to the settings view model as an update built by l_2 from the state and
 * 1.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsSwitchListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(
            androidx.room.support.l_2(isChecked, 1)
        )
    }
}
