/*
 * Routes one callback to two fragments by selector. With selector 0 the target is an
 * AppearanceFragment, and a nullable Int chooses which button of nightModeGroup to check. With any
 * other selector the target is an AudioPlaybackFragment: its equalizer button animation restarts,
 * its repeat button ripples, and its binder is asked to seekToNext.
 */
package app.settings.handlers

import android.view.View
import app.image.restartAnimation
import app.player.ui2.AudioPlaybackFragment
import androidx.fragment.app.Fragment
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

/**
 * Callback shared by the appearance and playback screens; [selector] picks the branch.
 */
class RadioGroupActionHandler(
    val target: Fragment,
    val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val appearanceFragment = target as AppearanceFragment
                val value = p1 as Int?
                if (value != -1) {
                    if (value != 1) {
                        if (value == 2) {
                            val binding = appearanceFragment.binding23
                            if (binding != null) {
                                val radioGroup = binding.nightModeGroup
                                if (radioGroup != null) {
                                    // RadioGroup.check also fires the group's checked-change
                                    // listener, if one is set.
                                    radioGroup.check(2131297172)
                                }
                            }
                        }
                    } else {
                        val binding = appearanceFragment.binding23
                        if (binding != null) {
                            val radioGroup = binding.nightModeGroup
                            if (radioGroup != null) {
                                radioGroup.check(2131297175)
                            }
                        }
                    }
                } else {
                    val binding = appearanceFragment.binding23
                    if (binding != null) {
                        val radioGroup = binding.nightModeGroup
                        if (radioGroup != null) {
                            radioGroup.check(2131297174)
                        }
                    }
                }
            }
            else -> {
                val audioPlaybackFragment = target as AudioPlaybackFragment
                val view = p1 as View
                val binding = audioPlaybackFragment.binding
                if (binding != null) {
                    val equalizerIconButton = binding.equalizerButton
                    if (equalizerIconButton != null) {
                        equalizerIconButton.restartAnimation()
                    }
                }
                val binding2 = audioPlaybackFragment.binding
                if (binding2 != null) {
                    val repeatButton = binding2.repeatButton
                    if (repeatButton != null) {
                        // The ripple is centered on the button, for example (48, 48) for a 96 by
                        // 96 button.
                        repeatButton.startRipple(repeatButton.width / 2f, repeatButton.height / 2f)
                    }
                }
                // Seeking happens only with a bound binder; the animations above run regardless.
                val serviceBinder = audioPlaybackFragment.binder
                if (serviceBinder != null) {
                    serviceBinder.seekToNext()
                }
            }
        }
    }
}
