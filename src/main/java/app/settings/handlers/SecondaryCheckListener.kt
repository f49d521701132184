/*
 * Forwards each check change to the owner's view model as a LyricItemUpdate carrying the new
 * checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton

class SecondaryCheckListener(
    val owner: LyricSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(cb: CompoundButton, isChecked: Boolean) {
        owner.viewModel.updateSettings(LyricItemUpdate(isChecked))
    }
}
