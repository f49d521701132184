/*
 * On every checked change, sends the switch state to the lyric settings view model as a
 * UseExternalLyricFirstSetter update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class FragmentSwitchListener(private val fragment: LyricSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.updateSettings(UseExternalLyricFirstSetter(isChecked))
    }
}
