/*
 * On every checked change, sends the switch state to the quick access view model as
 * SetQuickActionBit32Action, which sets or clears bit 32.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsSwitchListener32(private val owner: QuickAccessSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.viewModel.updateSettings(SetQuickActionBit32Action(isChecked))
    }
}
