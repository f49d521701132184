/*
 * On each slider move, shows the value truncated to an int in the pitch label and sends the full
 * float to the view model as a LyricVerticalSpacingAction. For example, 1.5 shows as 1.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderTextListener(private val fragment: LyricSettingsFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.pitchLabel.text =
            ArtworkUtils.getFormattedString(R.string.pitch_adj, value.toInt())
        fragment.viewModel.updateSettings(
            LyricVerticalSpacingAction(value)
        )
    }
}
