/*
 * Routes one callback to three fragments by selector, casting the target and the argument to the
 * types each branch expects. Selector 0 animates an AppearanceFragment's optionSwitch to a
 * nullable Boolean. Selector 1 mirrors an Int bitmask onto a ToggleFragment's three switches. Any
 * other selector treats the target as an AudioPlaybackFragment, ripples its play button and sends
 * a ControllerAction through the bound service.
 */
package app.settings.handlers

import android.view.View
import androidx.fragment.app.Fragment
import accumulate.SwitchAnimationHelper
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import app.player.ui2.AudioPlaybackFragment
import playback.ControllerAction

/**
 * Callback shared by several screens; [selector] picks the branch that handles [target].
 */
class MultiActionHandler(
    val target: Fragment,
    val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val appearanceFragment = target as AppearanceFragment
                val checked = p1 as Boolean?
                val binding = appearanceFragment.binding23
                if (binding != null) {
                    val materialSwitch = binding.optionSwitch
                    if (materialSwitch != null) {
                        SwitchAnimationHelper.setSwitchChecked(checked, materialSwitch)
                    }
                }
            }
            1 -> {
                val toggleFragment = target as ToggleFragment
                // The non-null cast throws on null. Each switch reads one bit: value 5 (binary
                // 101) checks bit1Switch and bit4Switch and unchecks bit2Switch, and bits above 4
                // are ignored.
                val value = p1 as Int
                val bind = toggleFragment.binding
                bind.bit1Switch.isChecked = (value and 1) == 1
                bind.bit2Switch.isChecked = (value and 2) == 2
                bind.bit4Switch.isChecked = (value and 4) == 4
            }
            else -> {
                val audioPlaybackFragment = target as AudioPlaybackFragment
                val view = p1 as View
                val binding = audioPlaybackFragment.binding
                if (binding != null) {
                    val largePlayPauseButton = binding.playButton
                    if (largePlayPauseButton != null) {
                        // The ripple starts at the button's center, for example (60, 40) for a 120
                        // by 80 button.
                        largePlayPauseButton.startRipple(largePlayPauseButton.width / 2f, largePlayPauseButton.height / 2f)
                    }
                }
                val serviceBinder = audioPlaybackFragment.binder
                // The command goes out only while a binder is present; the ripple above runs
                // either way.
                if (serviceBinder != null) {
                    val service = serviceBinder.service
                    val none = MediaControlService.NONE
                    service.withController(ControllerAction(service, 0))
                }
            }
        }
    }
}
