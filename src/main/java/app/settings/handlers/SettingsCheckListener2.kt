/*
 * Forwards each check change to the owning quick-access sheet's view model as a
 * QuickActionFlag4096Setter with the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SettingsCheckListener2(
    val owner: QuickAccessSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, isChecked: Boolean) {
        owner.viewModel.updateSettings(QuickActionFlag4096Setter(isChecked))
    }
}
