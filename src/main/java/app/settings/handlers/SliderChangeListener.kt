/*
 * Runs on every slider change, including programmatic ones, since fromUser is never checked. The
 * label shows the position truncated to an Int, while the view model receives the full float: 1.8
 * displays as 1 but is sent as 1.8.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString

class SliderChangeListener(
    private val owner: LyricSettingsFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, position: Float, fromUser: Boolean) {
        owner.binding.speedLabel.text =
            getFormattedString(R.string.settings_lyric_fontsize_description, position.toInt())
        val viewModel = owner.viewModel
        viewModel.updateSettings(SetLyricHitLineScaleAction(position))
    }
}
