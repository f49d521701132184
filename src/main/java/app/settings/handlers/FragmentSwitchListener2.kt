/*
 * Sends the switch state to the lyric settings view model as a LyricScrollDelayOrAiCommentsSetter
 * update, always with 0 as the second argument.
 */
package app.settings.handlers

import android.widget.CompoundButton

class FragmentSwitchListener2(private val fragment: LyricSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.updateSettings(LyricScrollDelayOrAiCommentsSetter(isChecked, 0))
    }
}
