/*
 * On each check change, hands SuspendSetFlagAction with the new state to launchOnIo, rather than
 * running it inside the listener.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.image.launchOnIo
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsSyncToggleListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.launchOnIo(SuspendSetFlagAction(isChecked))
    }
}
