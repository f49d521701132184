/*
 * Stores the switch state as the syncMediaWhenStartApp setting through the main controller, on
 * every check change.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class ServiceToggleListenerE : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppSettings.syncMediaWhenStartApp.saveValue(ArtworkUtils.getMainController(), isChecked)
    }
}
