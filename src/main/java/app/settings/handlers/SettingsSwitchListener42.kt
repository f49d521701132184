/*
 * On every checked change, sends the switch state to the quick access settings view model as a
 * QuickActionFlag2Setter update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsSwitchListener42(private val owner: QuickAccessSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.viewModel.updateSettings(QuickActionFlag2Setter(isChecked))
    }
}
