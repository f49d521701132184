/*
 * Saves the slider's value as the global corner radius in a preferences file, then recreates the
 * hosting activity.
 */
package app.settings.handlers

import android.view.View
import androidx.core.content.edit
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication

class CornerRadiusSaveClickListener(private val fragment: VisualizerStylePage) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only loads AppSettings; the entry itself is not used here
        AppSettings.globalCornerRadius
        val newRadius = fragment.binding.slider.value
        val spFile = MyApplication.GlobalPrefs
            .getInstance()
            .getSharedPreferences("coneplayer_global_sp", 0)
        spFile.edit {
            putFloat(
                "global_corner_radius",
                newRadius,
            )
        }
        // When the page is detached, activity is null and nothing is recreated.
        fragment.activity?.recreate()
    }
}
