/*
 * Forwards each toggle change on the settings screen to settingsViewModel.updateSettings, wrapped
 * in a SetAutoOpenPlaybackPageAction with the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsPlayerListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.settingsViewModel.updateSettings(SetAutoOpenPlaybackPageAction(isChecked))
    }

}
