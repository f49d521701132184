/*
 * Forwards each checked change of a compound button to the host's view model as a
 * KaraokeRiseAction carrying the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton

class ToggleForwarder(
    val host: LyricSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        val viewModel = host.viewModel
        viewModel.updateSettings(KaraokeRiseAction(isChecked))
    }
}
