/*
 * On every checked change, sends the switch state to the quick access settings view model as a
 * QuickActionFlag16Setter update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsSwitchListener23(private val owner: QuickAccessSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.viewModel.updateSettings(QuickActionFlag16Setter(isChecked))
    }
}
