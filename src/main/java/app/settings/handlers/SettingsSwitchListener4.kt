/*
 * Forwards each checked state of a compound button to the SettingsFragment's settings view model
 * as a SetQuickAccessAction.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * A switch listener for the Quick Access feature.
 */
class SettingsSwitchListener4(
    private val fragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(SetQuickAccessAction(isChecked))
    }
}
