/*
 * On each slider change, gives a haptic tick and shows the new value in the SettingsFragment's
 * label. It then hands that value to ensureAudioFilterDuration through launchOnIo with the
 * fragment's lifecycleScope.
 */
package app.settings.handlers

import android.view.HapticFeedbackConstants
import androidx.lifecycle.lifecycleScope
import app.image.launchOnIo
import app.startup2.ensureAudioFilterDuration
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * A listener for the offset slider in the Settings screen.
 */
class SettingsSliderListener(
    private val fragment: SettingsFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, newPosition: Float, isManual: Boolean) {
        slider.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // toInt truncates, so 12.7 shows as 12. When binding24 is null the label update is
        // skipped, but the value is still passed on.
        fragment.binding24?.sliderValueText?.text = ArtworkUtils.getFormattedString(R.string.floating_text, newPosition.toInt())
        // The same truncated int goes to ensureAudioFilterDuration, so the label and the applied
        // value agree.
        launchOnIo(fragment.lifecycleScope) { ensureAudioFilterDuration(newPosition.toInt()) }
    }
}
