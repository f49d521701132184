/*
 * Stores 2 under "splash_settings" when the switch is checked and 0 when it is unchecked, through
 * MyApplication.putGlobalInt.
 */
package app.settings.handlers

import android.widget.CompoundButton
import ink.trantor.coneplayer.MyApplication

/**
 * A switch listener for the Splash feature.
 */
class SplashSettingsListener() : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            MyApplication.putGlobalInt(2, "splash_settings")
        } else {
            MyApplication.putGlobalInt(0, "splash_settings")
        }
    }
}
