/*
 * Forwards each checked-state change of a compound button to the host's view model as a
 * KaraokeGradientAction carrying the new state.
 */
package app.settings.handlers

import android.widget.CompoundButton

class AppearanceToggleForwarder(
    val host: LyricSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        val viewModel = host.viewModel
        viewModel.updateSettings(KaraokeGradientAction(isChecked))
    }
}
