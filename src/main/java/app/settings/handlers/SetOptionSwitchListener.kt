package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * Forwards each switch change to the settings view model, passing the new checked state into a
 * SetQuickActionBit2048Action update.
 */
class SetOptionSwitchListener(
    private val fragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(SetQuickActionBit2048Action(isChecked))
    }
}
