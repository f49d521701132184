/*
 * On every checked change, sends the switch state to the lyric settings view model as a
 * TransliteratorModeAction update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class FragmentSwitchListener3(private val fragment: LyricSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.updateSettings(TransliteratorModeAction(isChecked))
    }
}
