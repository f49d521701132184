/*
 * Callback that sets normalizeSwitch's checked state through
 * SwitchAnimationHelper.setSwitchChecked for each Boolean received.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper

class SwitchBinder(private val page: LyricSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        SwitchAnimationHelper.setSwitchChecked(b, page.binding.normalizeSwitch)
    }
}
