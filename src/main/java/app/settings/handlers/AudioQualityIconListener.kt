/*
 * Persists the audio-quality-icon toggle into the coneplayer_global_sp preferences under
 * show_audio_quality_icon, then asks the theme view model to refresh the music library.
 */
package app.settings.handlers

import android.content.Context
import android.widget.CompoundButton
import androidx.core.content.edit
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class AudioQualityIconListener(private val fragment: AppearanceFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        MyApplication.getAppContext()
            .getSharedPreferences("coneplayer_global_sp", Context.MODE_PRIVATE)
            .edit {
                putBoolean("show_audio_quality_icon", isChecked)
            }
        // Dispatched after the edit so the refresh follows the stored change; the androidx edit
        // helper applies by default, which updates the in-memory preferences at once.
        fragment.themeViewModel.dispatch(UiEvent.MusicLibRefresh(true))
    }

}
