package app.settings.handlers

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * Example: flags 129 (bits 0 and 7 set) checks videoSwitch and behaviorSwitch and unchecks featureSwitch
 * and preferenceSwitch. Other bits have no switch here.
 */
class SettingsFlagsObserver(
    val fragment: SettingsFragment
) : Function1<Int, kotlin.Unit> {
    // Each switch mirrors one bit of the flags value kept by GlobalSettingsStore
    override fun invoke(p1: Int) {
        // Binding is read again for each switch. When it is null that switch is skipped, so a late
        // update after view teardown does nothing.
        val viewBinding = fragment.binding24
        if (viewBinding != null) {
            val materialSwitch = viewBinding.videoSwitch
            materialSwitch.isChecked = (p1 and (1 shl 0)) != 0
        }
        val viewBinding2 = fragment.binding24
        if (viewBinding2 != null) {
            val materialSwitch = viewBinding2.featureSwitch
            materialSwitch.isChecked = (p1 and (1 shl 6)) != 0
        }
        val viewBinding3 = fragment.binding24
        if (viewBinding3 != null) {
            val materialSwitch = viewBinding3.behaviorSwitch
            materialSwitch.isChecked = (p1 and (1 shl 7)) != 0
        }
        val viewBinding4 = fragment.binding24
        if (viewBinding4 != null) {
            val materialSwitch = viewBinding4.preferenceSwitch
            materialSwitch.isChecked = (p1 and (1 shl 11)) != 0
        }
    }
}
