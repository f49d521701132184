/*
 * Forwards each toggle change on the settings screen to settingsViewModel.updateSettings, wrapped
 * in a SetShowBackAndForwardAction with the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsToggleListener4(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(SetShowBackAndForwardAction(isChecked))
    }

}
