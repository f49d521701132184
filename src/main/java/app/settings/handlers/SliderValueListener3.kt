/*
 * On every slider change, refreshes the offset label and stores the new value as a
 * LyricHitLineOffsetAction. fromUser is not checked, so changes made in code also update the label
 * and the setting.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderValueListener3(private val fragment: LyricSettingsFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, delaySeconds: Float, fromUser: Boolean) {
        // toInt truncates, so 2.7 shows as 2 in the label while the full 2.7 is stored.
        val string = ArtworkUtils.getFormattedString(R.string.lyric_hit_line_offset_desc, delaySeconds.toInt())
        fragment.binding.volumeLabel.text = string
        fragment.viewModel.updateSettings(LyricHitLineOffsetAction(delaySeconds))
    }
}
