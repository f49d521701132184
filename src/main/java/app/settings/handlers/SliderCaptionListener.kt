/*
 * On each slider move, shows the value truncated to an int in the reverb label and sends the full
 * float to the view model as a LyricLineSpacingSetter update. For example, 2.7 shows as 2 but 2.7
 * is stored.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderCaptionListener(private val fragment: LyricSettingsFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.reverbLabel.text =
            ArtworkUtils.getFormattedString(R.string.reverb_adj, value.toInt())
        fragment.viewModel.updateSettings(
            LyricLineSpacingSetter(value)
        )
    }
}
