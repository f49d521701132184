/*
 * Passes the settings fragment and a ShowSyncMessageAction holding the new checked state to
 * launchOnIo whenever the bound toggle changes.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.image.launchOnIo
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsAdvancedCheckListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        launchOnIo(fragment, ShowSyncMessageAction(isChecked))
    }

}
