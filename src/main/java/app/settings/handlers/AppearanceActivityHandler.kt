/*
 * Routes one callback to two receivers by selector. With selector 0 the target must be an
 * AppearanceFragment and the argument a nullable Boolean, which is animated into the fragment's
 * settingSwitch when both the binding and the switch exist. With any other selector the target
 * must be a MainActivity and the argument a nullable Int that picks orientation or system-bar
 * restyling. A target of the wrong type for its selector fails the cast with ClassCastException.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Callback shared by the appearance screen and the main activity; [selector] picks the branch.
 */
class AppearanceActivityHandler(
    val target: Any?,
    val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val appearanceFragment = target as AppearanceFragment
                val checked = p1 as Boolean?
                val binding = appearanceFragment.binding23
                if (binding != null) {
                    val materialSwitch = binding.settingSwitch
                    if (materialSwitch != null) {
                        SwitchAnimationHelper.setSwitchChecked(checked, materialSwitch)
                    }
                }
            }
            else -> {
                val mainActivity = target as MainActivity
                val value = p1 as Int?
                val splashDone = MainActivity.splashDone
                // In the activity branch, 1 reapplies orientation, 0 restyles the system bars, and
                // any other value, null included, does nothing.
                if (value != 1) {
                    // Edge-to-edge is reapplied with the bar style of the current dark mode.
                    if (value == 0) {
                        // Dark-mode state 1 gives light bars and 2 gives dark bars, both with
                        // scrim color 0, which is fully transparent ARGB; any other value or null
                        // leaves the bars as they are.
                        val darkModeValue = mainActivity.settingsViewModel.darkModeState.value as Int?
                        if (darkModeValue != 1) {
                            if (darkModeValue == 2) {
                                mainActivity.enableEdgeToEdge(
                                    SystemBarStyle.dark(0),
                                    SystemBarStyle.dark(0)
                                )
                            }
                        } else {
                            mainActivity.enableEdgeToEdge(
                                SystemBarStyle.light(0, 0),
                                SystemBarStyle.light(0, 0)
                            )
                        }
                    }
                } else {
                    mainActivity.applyOrientation()
                }
            }
        }
    }
}
