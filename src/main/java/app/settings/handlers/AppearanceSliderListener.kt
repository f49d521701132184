/*
 * On every slider value change, gives a haptic tick and stores the new position as the playback
 * spring stiffness through the AppearanceFragment's view model.
 */
package app.settings.handlers

import android.view.HapticFeedbackConstants
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Handles spring-stiffness slider changes.
 */
class AppearanceSliderListener(
    private val fragment: AppearanceFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, newPosition: Float, isManual: Boolean) {
        // isManual is not checked, so the tick and the update also run when the value is set from
        // code.
        slider.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        fragment.viewModel.updateSettings(SetPlaybackSpringStiffnessAction(newPosition))
    }
}
