/*
 * Callback that sets the fragment's autoPlaySwitch to the given state through the switch animation
 * helper.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper.Companion.setSwitchChecked

class SettingToggleBinderB(private val fragment: LyricSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        setSwitchChecked(isChecked, fragment.binding.autoPlaySwitch)
    }
}
