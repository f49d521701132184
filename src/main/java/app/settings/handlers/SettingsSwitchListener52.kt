/*
 * On every checked change, sends the switch state to the quick access settings view model as a
 * QuickActionFlag512Setter update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsSwitchListener52(private val owner: QuickAccessSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.viewModel.updateSettings(QuickActionFlag512Setter(isChecked))
    }
}
