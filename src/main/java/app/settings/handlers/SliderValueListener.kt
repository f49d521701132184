/*
 * On each slider move, shows the value truncated to an int in the bass label and sends the full
 * float to the view model as a LyricFontSizeUpdate. For example, 18.6 shows as 18.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderValueListener(private val fragment: LyricSettingsFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.bassLabel.text =
            ArtworkUtils.getFormattedString(R.string.bass_adj, value.toInt())
        fragment.viewModel.updateSettings(
            LyricFontSizeUpdate(value)
        )
    }
}
