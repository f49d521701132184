/*
 * Callback that moves reverbSlider to a value and shows it in reverbLabel via the scale_value
 * string, truncated to an Int, so 2.9 shows as 2.
 */
package app.settings.handlers

import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class ScaleValueLabelUpdate(private val page: LyricSettingsFragment) : (Float) -> Unit {
    override fun invoke(f: Float) {
        page.binding.reverbSlider.value = f
        page.binding.reverbLabel.text =
            ArtworkUtils.getFormattedString(R.string.scale_value, f.toInt())
    }
}
