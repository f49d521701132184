/*
 * Forwards each checked change of a switch to the settings view model as a
 * SetQuickActionFlagsAction carrying the new checked state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class QuickActionFlagsSwitchListener(
    val fragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        val viewModel = fragment.settingsViewModel
        viewModel.updateSettings(SetQuickActionFlagsAction(isChecked))
    }
}
