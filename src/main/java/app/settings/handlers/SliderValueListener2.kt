/*
 * Sends each slider value, whether set by the user or not, to the visualizer settings as a blur
 * update.
 */
package app.settings.handlers

import com.google.android.material.slider.Slider

class SliderValueListener2(private val fragment: KaraokeFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.viewModel.updateSettings(VisualizerBlurUpdater(value))
    }
}
