package app.settings.handlers

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * Example: flags 129 (bits 0 and 7 set) checks toggleBit0 and toggleBit7 and unchecks toggleBit6
 * and toggleBit11. Other bits have no switch here.
 */
class SettingsFlagsObserver(
    val fragment: SettingsFragment
) : Function1<Int, kotlin.Unit> {
    // Each switch mirrors one bit of the flags value kept by GlobalSettingsStore
    override fun invoke(p1: Int) {
        // Binding is read again for each switch. When it is null that switch is skipped, so a late
        // update after view teardown does nothing.
        val viewBinding = fragment.binding
        if (viewBinding != null) {
            val materialSwitch = viewBinding.toggleBit0
            materialSwitch.isChecked = (p1 and (1 shl 0)) != 0
        }
        val viewBinding2 = fragment.binding
        if (viewBinding2 != null) {
            val materialSwitch = viewBinding2.toggleBit6
            materialSwitch.isChecked = (p1 and (1 shl 6)) != 0
        }
        val viewBinding3 = fragment.binding
        if (viewBinding3 != null) {
            val materialSwitch = viewBinding3.toggleBit7
            materialSwitch.isChecked = (p1 and (1 shl 7)) != 0
        }
        val viewBinding4 = fragment.binding
        if (viewBinding4 != null) {
            val materialSwitch = viewBinding4.toggleBit11
            materialSwitch.isChecked = (p1 and (1 shl 11)) != 0
        }
    }
}
