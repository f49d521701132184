package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * Forwards each switch change to the settings view model as an update that sets or clears quick
 * action bit 0x40.
 */
class QuickActionFlag64SwitchListener(
    private val fragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(QuickActionFlag64Setter(isChecked))
    }
}
