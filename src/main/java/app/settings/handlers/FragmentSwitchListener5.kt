/*
 * Each time the switch changes, sends the checked state to the lyric settings view model as a
 * MediaSessionLyricAction update.
 */
package app.settings.handlers

import android.widget.CompoundButton

class FragmentSwitchListener5(private val fragment: LyricSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        fragment.viewModel.updateSettings(MediaSessionLyricAction(isChecked))
    }
}
