/*
 * Forwards each toggle change on the settings screen to settingsViewModel.updateSettings, wrapped
 * in a SetCheckUpdateAction with the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsCheckListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(SetCheckUpdateAction(isChecked))
    }

}
