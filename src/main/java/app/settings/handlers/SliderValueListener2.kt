package app.settings.handlers

import app.slider.Slider2
import app.slider.ThumbListener

class SliderValueListener2(private val fragment: KaraokeFragment) : ThumbListener {
    /**
     * Every position change, from the user or not, dispatches a blur update.
     */
    override fun onPositionChanged(slider: Slider2, value: Float, fromUser: Boolean) {
        fragment.getViewModel().dispatch(VisualizerBlurUpdater(value))
    }
}
