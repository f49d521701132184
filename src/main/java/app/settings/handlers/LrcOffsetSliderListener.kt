package app.settings.handlers

import com.google.android.material.slider.Slider
import app.slider.ThumbListener

class LrcOffsetSliderListener(
    val host: LyricSettingsFragment
) : ThumbListener<Slider> {
    /**
     * Dispatches every position change, including programmatic ones, because fromUser is not
     * checked.
     */
    override fun onPositionChanged(slider: Slider, value: Float, fromUser: Boolean) {
        host.viewModel.dispatch(GlobalLrcOffsetAction(value))
    }
}
