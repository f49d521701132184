/*
 * Keeps the value button's minute label in step with the slider and gives haptic feedback on each
 * change.
 */
package app.ui.sleeptimer2

import android.view.HapticFeedbackConstants
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class SliderChangeListener(private val fragment: SleepTimerFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromHuman: Boolean) {
        // Fires on every change, since fromHuman is never checked, and ignores the global haptic
        // setting.
        slider.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // Truncates toward zero, so 14.9 shows as 14 minutes.
        val formattedString = ArtworkUtils.getFormattedString(R.string.playback_slider_time_value_in_minutes, value.toInt())
        with(fragment.binding) {
            valueButton.text = formattedString
        }
    }
}
