package app.ui.sleeptimer2

import android.view.HapticFeedbackConstants
import app.slider.Slider2
import app.slider.ThumbListener
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderChangeListener(private val fragment: SleepTimerFragment) : ThumbListener {
    override fun onPositionChanged(slider: Slider2, value: Float, fromHuman: Boolean) {
        (slider as Slider).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // toInt truncates, so a value of 12.7 shows as 12 minutes.
        val formattedString = ArtworkUtils.getFormattedString(R.string.playback_slider_time_value_in_minutes, value.toInt())
        with(fragment.binding) {
            valueButton.text = formattedString
        }
    }
}
