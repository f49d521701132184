package app.settings.handlers

import app.slider.Slider2
import app.slider.ThumbListener
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AppearanceSliderListener2(
    private val fragment: AppearanceFragment
) : ThumbListener {
    override fun onPositionChanged(slider: Slider2, newPosition: Float, percentage: Boolean) {
        (slider as Slider).performHapticFeedback(0, 2)
        fragment.viewModel.updateSettings(PlaybackPageSpringDampingSetter(newPosition))
    }
}
