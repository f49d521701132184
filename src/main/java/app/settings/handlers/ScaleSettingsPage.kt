/*
 * Bottom sheet with no header or title that inflates the scale layout, sets up a slider over 0.8
 * to 1.2 starting at FontApplier.scale, and saves through ScaleSaveClickListener.
 */
package app.settings.handlers

import android.widget.FrameLayout
import app.ui.binding.ScaleBinding
import ink.trantor.coneplayer.R
import ui.font.FontApplier

class ScaleSettingsPage : BottomSheetBaseFragment() {

    /**
     * Assigned in setupContent and read by initViews and ScaleSaveClickListener; reading it before
     * setupContent has run throws.
     */
    lateinit var binding16: ScaleBinding

    override fun getTitle(): String = ""

    override fun shouldShowHeader(): Boolean = false

    override fun setupContent(container: FrameLayout) {
        val view = layoutInflater.inflate(R.layout.scale, container, false)
        container.addView(view)
        binding16 = ScaleBinding.bind(view)
    }

    override fun initViews() {
        val minScale = 0.8f
        val maxScale = 1.2f

        // A step size of zero makes the slider continuous, so any float in range can be saved.
        binding16.slider.stepSize = 0f
        binding16.slider.valueFrom = minScale
        binding16.slider.valueTo = maxScale
        binding16.slider.value = FontApplier.scale

        binding16.saveButton.setOnClickListener(ScaleSaveClickListener(this))
    }

    override fun initData() {}
}
