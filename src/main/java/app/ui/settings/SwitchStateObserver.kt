/*
 * Passes a possibly null observed value to the fragment's AI music switch through
 * SwitchAnimationHelper.
 */
package app.ui.settings

import accumulate.SwitchAnimationHelper

class SwitchStateObserver(private val fragment: SettingsFragment2) : (Boolean?) -> Unit {
    override fun invoke(isEnabled: Boolean?) {
        SwitchAnimationHelper.setCheckedState(isEnabled, fragment.binding.aiMusicSwitch)
    }
}
