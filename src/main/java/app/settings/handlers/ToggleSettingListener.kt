/*
 * Sends the new checked state to the owner's view model as a LyricCenterOrAiExploreSetter with a
 * fixed second argument of 0.
 */
package app.settings.handlers

import android.widget.CompoundButton

class ToggleSettingListener(
    private val owner: LyricSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val viewModel = owner.viewModel
        viewModel.updateSettings(
            LyricCenterOrAiExploreSetter(isChecked, 0)
        )
    }
}
