/*
 * On each check change, launches saveImmersiveCoverFlag with the new checked state through
 * launchOnIo on the global prefs instance. Only isChecked decides the saved value; buttonView is
 * not read.
 */
package app.settings.handlers

import android.widget.CompoundButton
import app.startup2.BooleanPreference
import app.image.launchOnIo
import app.startup2.saveImmersiveCoverFlag
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication

class SettingToggleListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val pref: BooleanPreference = AppSettings.showProgressBarParticles

            MyApplication.GlobalPrefs.getInstance().launchOnIo { saveImmersiveCoverFlag(isChecked) }
        }
    }
