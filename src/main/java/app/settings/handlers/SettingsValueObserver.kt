package app.settings.handlers

import accumulate.SwitchAnimationHelper
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/** Mirrors the play-when-a-device-connects setting onto its switch on the settings screen. */
class SettingsValueObserver(private val fragment: SettingsFragment) : (Boolean?) -> Unit {
    override fun invoke(checked: Boolean?) {
        fragment.binding24?.controlSwitch?.let { SwitchAnimationHelper.setSwitchChecked(checked, it) }
    }
}
