/*
 * Forwards each switch change to the settings view model as a LyricCenterOrAiExploreSetter built
 * from the new state and 1.
 */
package app.ui.settings

import android.widget.CompoundButton
import app.settings.handlers.LyricCenterOrAiExploreSetter

class MusicToggleListener(private val fragment: SettingsFragment2) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.apiKeyViewModel.updateSettings(LyricCenterOrAiExploreSetter(isChecked, 1))
    }
}
