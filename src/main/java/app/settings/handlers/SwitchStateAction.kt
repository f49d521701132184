/*
 * When invoked with a nullable Boolean, casts the target to SettingsFragment and sets binding24's
 * modeSwitch through SwitchAnimationHelper. It does nothing when the binding or the switch is
 * null.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * 把布尔状态同步到设置页开关。
 */
class SwitchStateAction(
    private val target: BaseToolbarFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The target must be a SettingsFragment, or a ClassCastException is thrown.
     */
    override fun invoke(value: Any?) {
        // The when has only an else branch, so every value of kind takes the same path.
        when (kind) {
            else -> {
                val f = target as SettingsFragment
                // A non-Boolean value throws ClassCastException here, while null passes as null.
                val checked = value as Boolean?
                f.binding24?.modeSwitch?.let {
                    SwitchAnimationHelper.setSwitchChecked(checked, it)
                }
            }
        }
    }
}
