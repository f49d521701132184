/*
 * On every checked change, sends the switch state to the quick access view model as
 * SetQuickActionBit8Action, which sets or clears bit 8.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsSwitchListener5(private val owner: QuickAccessSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.viewModel.updateSettings(SetQuickActionBit8Action(isChecked))
    }
}
