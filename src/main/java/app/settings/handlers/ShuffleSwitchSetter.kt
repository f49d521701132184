/*
 * Applies an observed, possibly null Boolean to the lyric settings screen's shuffle switch through
 * SwitchAnimationHelper.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper

class ShuffleSwitchSetter(
    private val fragment: LyricSettingsFragment
) : (Boolean?) -> Unit {
    override fun invoke(checked: Boolean?) {
        SwitchAnimationHelper.setSwitchChecked(
            checked,
            fragment.binding.shuffleSwitch
        )
    }
}
