/*
 * Applies an observed, possibly null Boolean to the lyric settings screen's surround switch
 * through SwitchAnimationHelper.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper

class SurroundSwitchSetter(
    private val fragment: LyricSettingsFragment
) : (Boolean?) -> Unit {
    override fun invoke(checked: Boolean?) {
        SwitchAnimationHelper.setSwitchChecked(
            checked,
            fragment.binding.surroundSwitch
        )
    }
}
