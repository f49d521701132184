/*
 * Stores the switch state as the ffmpeg_first boolean in the private share_config preferences,
 * then shows the R.string.reboot toast. Nothing here applies the value to running components.
 */
package app.settings.handlers

import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.edit
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class FfmpegFirstToggleListener(
    private val settingsFragment: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val settings = settingsFragment.requireContext()
            .getSharedPreferences("share_config", 0)
        // The core-ktx edit defaults to commit = false, so the write is applied asynchronously.
        settings.edit {
            putBoolean("ffmpeg_first", isChecked)
        }
        Toast.makeText(
            settingsFragment.requireContext(),
            R.string.reboot,
            Toast.LENGTH_SHORT
        ).show()
    }
}
