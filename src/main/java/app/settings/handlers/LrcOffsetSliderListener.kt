/*
 * Sends every slider value change to the host view model as a GlobalLrcOffsetAction, including
 * programmatic changes, because fromUser is not checked.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider

class LrcOffsetSliderListener(
    val host: LyricSettingsFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        host.viewModel.updateSettings(GlobalLrcOffsetAction(value))
    }
}
