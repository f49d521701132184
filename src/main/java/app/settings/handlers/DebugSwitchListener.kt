/*
 * Writes every checked change of the switch straight into hideLyricExtraInfo through the main
 * controller, with no view model in between.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils

class DebugSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        AppSettings.hideLyricExtraInfo.saveValue(ArtworkUtils.getMainController(), isChecked)
    }
}
