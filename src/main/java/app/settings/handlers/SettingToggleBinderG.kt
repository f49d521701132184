/*
 * Callback that sets the fragment's crossfadeSwitch to the given state through the switch
 * animation helper.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper.Companion.setSwitchChecked

class SettingToggleBinderG(private val fragment: LyricSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        setSwitchChecked(isChecked, fragment.binding.crossfadeSwitch)
    }
}
