/*
 * Writes every slider change into the shared view model's pitch with haptic feedback. It ignores
 * fromUser, so changes set from code also land here.
 */
package app.slider.ui

import android.view.HapticFeedbackConstants
import com.google.android.material.slider.Slider

class SecondSliderListener(private val fragment: SliderFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, position: Float, fromUser: Boolean) {
        slider.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, 2) // 2 ignores the global haptic setting
        val playbackPitchModel = fragment.viewModel
        playbackPitchModel.playbackPitch.value = position
    }
}
