/*
 * Passes each check change to the settings view model, wrapped in SetShowControlBarOnLrcAction, so
 * the view model applies it.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsToggleListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(
            SetShowControlBarOnLrcAction(isChecked)
        )
    }
}
