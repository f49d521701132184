/*
 * Bottom sheet with no header that edits the global corner radius: a continuous slider spans 0 to
 * 50 dp run through dpIntToPx, three preview cards redraw their squircle outline as it moves, and
 * Save stores the value, then recreates the activity. The slider starts from
 * AppSettings.getGlobalCornerRadius, and the saved value goes into coneplayer_global_sp, the same
 * file AudioQualityIconListener writes.
 */
package app.settings.handlers

import android.widget.FrameLayout
import androidx.core.content.edit
import animation2.dpIntToPx
import animation2.setSquircleOutline
import app.ui.binding.VisualizerStyleBinding
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class VisualizerStylePage : BottomSheetBaseFragment() {
    private lateinit var binding15: VisualizerStyleBinding
    /**
     * Read-only view of the lateinit binding; reading it before setupContent has run throws.
     */
    val binding get() = binding15

    override fun getTitle(): String = ""

    override fun shouldShowHeader(): Boolean = false

    override fun setupContent(container: FrameLayout) {
        val view = layoutInflater.inflate(R.layout.visualizer_style, container, false)
        container.addView(view)
        binding15 = VisualizerStyleBinding.bind(view)
    }

    override fun initViews() {
        // Both bounds come from dpIntToPx with the app resources, so the slider range and the
        // stored radius share that unit.
        val minR = 0.dpIntToPx(MyApplication.getAppContext().resources)
        val maxR = 50.dpIntToPx(MyApplication.getAppContext().resources)
        binding15.slider.stepSize = 0f
        binding15.slider.valueFrom = minR
        binding15.slider.valueTo = maxR
        // Clamped into range so an out-of-bounds stored radius, say 200 when maxR is 150, starts
        // the slider at 150; the cards below still get the unclamped value.
        binding15.slider.value = AppSettings.getGlobalCornerRadius().coerceIn(minR, maxR)

        binding15.card1.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding15.card2.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding15.card3.setSquircleOutline(AppSettings.getGlobalCornerRadius())

        // Only the previews change while dragging; nothing is persisted until Save is pressed.
        binding15.slider.addOnChangeListener { _, value, _ ->
            binding15.card1.setSquircleOutline(value)
            binding15.card2.setSquircleOutline(value)
            binding15.card3.setSquircleOutline(value)
        }

        binding15.saveButton.setOnClickListener {
            val f = binding15.slider.value

            applyGlobalCornerRadius(f)

            // Recreated after the write so the rebuilt screens read the new radius; a detached
            // page has no activity and skips this.
            activity?.recreate()
        }
    }

    override fun initData() {}

    /** Stores [radius] as the global corner radius that AppSettings.getGlobalCornerRadius reads. */
    private fun applyGlobalCornerRadius(radius: Float) =
        MyApplication.getAppContext().getSharedPreferences("coneplayer_global_sp", 0).edit { putFloat("global_corner_radius", radius) }

}
