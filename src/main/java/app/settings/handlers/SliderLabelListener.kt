/*
 * On each slider move, shows the value truncated to an int in the balance label and sends the full
 * float to the view model as a LyricFontWeightUpdate. For example, 400.9 shows as 400.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderLabelListener(private val fragment: LyricSettingsFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.balanceLabel.text =
            ArtworkUtils.getFormattedString(R.string.lyric_font_weight_adj, value.toInt())
        fragment.viewModel.updateSettings(
            LyricFontWeightUpdate(value)
        )
    }
}
