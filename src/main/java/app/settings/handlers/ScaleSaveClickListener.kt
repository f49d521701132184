/*
 * Save handler for the scale sheet: reads the slider value, sets it as FontApplier.scale, stores
 * it in app_scale_prefs under key_scale_factor, then recreates the host activity.
 */
package app.settings.handlers

import android.content.Context
import android.view.View
import androidx.core.content.edit
import ink.trantor.coneplayer.MyApplication
import ui.font.FontApplier

class ScaleSaveClickListener(private val page: ScaleSettingsPage) : View.OnClickListener {
    override fun onClick(v: View) {
        val f = page.binding16.slider.value
        val ctx = MyApplication.getAppContext()
        FontApplier.scale = f
        ctx.getSharedPreferences("app_scale_prefs", Context.MODE_PRIVATE)
            .edit { putFloat("key_scale_factor", f) }
        // Recreation comes last so the rebuilt activity sees the new scale; a detached page has no
        // activity and nothing is recreated.
        page.activity?.recreate()
    }
}
