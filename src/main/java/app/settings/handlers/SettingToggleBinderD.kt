/*
 * Callback that sets the fragment's stereoSwitch to the given state through the switch animation
 * helper.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper.Companion.setSwitchChecked

class SettingToggleBinderD(private val fragment: LyricSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        setSwitchChecked(isChecked, fragment.binding.stereoSwitch)
    }
}
