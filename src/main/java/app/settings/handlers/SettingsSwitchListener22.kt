/*
 * Sends each checked-state change to the settingsViewModel as a VideoCoverSetter carrying the new
 * state; buttonView is unused.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsSwitchListener22(
    private val settingsFragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        settingsFragment.settingsViewModel.updateSettings(
            VideoCoverSetter(isChecked)
        )
    }
}
