/*
 * One callback class serves two hosts, chosen by kind. Both branches cast the target and the value
 * without checking. Callers must pair kind 0 with a SettingsFragment and a Boolean value, and any
 * other kind with an AudioPlaybackFragment and a ClickBuilder, or invoke throws
 * ClassCastException.
 */
package app.settings.handlers

import accumulate.SwitchAnimationHelper
import app.image.ClickBuilder
import app.player.ui2.AudioPlaybackFragment
import app.playback.ui.DefaultSettingsProvider
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

// kind 0 syncs the settings switch, any other kind configures a click builder
class SettingsSwitchAction(private val target: BaseToolbarFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                // A null value is not rejected; it is passed on to the switch helper as it is.
                val checked = value as Boolean?
                val binding = fragment.binding24 ?: return
                binding.toggleSwitch?.let {
                    SwitchAnimationHelper.setSwitchChecked(checked, it)
                }
            }
            else -> {
                val fragment = target as AudioPlaybackFragment
                val builder = value as ClickBuilder
                // A new provider and handler are built on every invocation, replacing whatever the
                // builder held before.
                builder.supplier = DefaultSettingsProvider()
                builder.handler = RadioGroupActionHandler(fragment, 1)
            }
        }
    }
}
