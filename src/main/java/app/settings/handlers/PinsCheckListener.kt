/*
 * Forwards each check change to the owner's view model as a QuickActionFlag1024Setter holding the
 * new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton

class PinsCheckListener(
    val owner: QuickAccessSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, isChecked: Boolean) {
        owner.viewModel.updateSettings(QuickActionFlag1024Setter(isChecked))
    }
}
