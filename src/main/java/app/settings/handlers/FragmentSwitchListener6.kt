/*
 * Each time the switch changes, wraps its checked state in a setter object and passes it to the
 * lyric settings view model's updateSettings.
 */
package app.settings.handlers

import android.widget.CompoundButton

class FragmentSwitchListener6(private val fragment: LyricSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        fragment.viewModel.updateSettings(SuperLyricSetter(isChecked))
    }
}
