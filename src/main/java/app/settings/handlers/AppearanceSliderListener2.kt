/*
 * Turns each slider move into a settings update that stores the new slider value as the playback
 * page spring damping.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceSliderListener2(
    private val fragment: AppearanceFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, newPosition: Float, percentage: Boolean) {
        // Gives haptic feedback on every value change, including each step while dragging.
        slider.performHapticFeedback(0, 2)
        fragment.viewModel.updateSettings(PlaybackPageSpringDampingSetter(newPosition))
    }
}
