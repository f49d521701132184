/*
 * Previews each slider position, whether set by the user or not, as the squircle outline of the
 * three sample cards, without saving it.
 */
package app.settings.handlers

import animation2.setSquircleOutline
import com.google.android.material.slider.Slider
import app.slider.ThumbListener

class CornerRadiusSliderListener(private val fragment: VisualizerStylePage) : ThumbListener {
    override fun onPositionChanged(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding.card1.setSquircleOutline(value)
        fragment.binding.card2.setSquircleOutline(value)
        fragment.binding.card3.setSquircleOutline(value)
    }
}
