package app.slider.ui

import android.view.HapticFeedbackConstants
import com.google.android.material.slider.Slider

/**
 * Writes playback speed on every position change, whether from the user or from code, since
 * fromUser is never checked.
 */
class FirstSliderListener(private val fragment: SliderFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, position: Float, fromUser: Boolean) {
        slider.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, 2) // 2 ignores the global haptic setting
        val playbackSpeedModel = fragment.viewModel
        playbackSpeedModel.playbackSpeed.value = position
        // The playback state keeps the speed for the next start.
        playbackSpeedModel.audioPlaybackState.value?.speed = position
    }
}
