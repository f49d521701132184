/*
 * Sends every checked state of a compound button to the QuickAccessSettingsFragment's view model
 * as a QuickActionFlag4Setter.
 */
package app.settings.handlers

import android.widget.CompoundButton

/**
 * A switch listener for the Playback feature.
 */
class PlaybackSwitchListener(
    private val fragment: QuickAccessSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateSettings(QuickActionFlag4Setter(isChecked))
    }
}
