package app.settings.handlers

import app.slider.Slider2
import app.slider.ThumbListener
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderValueListener3(private val fragment: LyricSettingsFragment) : ThumbListener {
    override fun onPositionChanged(slider: Slider2?, delaySeconds: Float, fromUser: Boolean) {
        // The label truncates toward zero (2.9 shows 2), but the view model receives the exact
        // float.
        val string = ArtworkUtils.getFormattedString(R.string.lyric_hit_line_offset_desc, delaySeconds.toInt())
        fragment.binding18.volumeLabel.text = string
        fragment.viewModel.update(LyricHitLineOffsetAction(delaySeconds))
    }
}
