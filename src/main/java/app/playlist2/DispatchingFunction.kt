/*
 * Routes one callback argument to one of three actions on the captured target, chosen by kind; any
 * kind other than 0 or 1 takes the settings-switch branch.
 */
package app.playlist2

import accumulate.SwitchAnimationHelper
import androidx.media3.common.MediaItem
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Single-argument callback that dispatches on [kind] to one of several actions
 * on the captured [target].
 */
class DispatchingFunction(
    val target: Any,
    val kind: Int,
) : Function1<Any?, kotlin.Unit> {
  override fun invoke(arg: Any?) {
    when (kind) {
      // A null item does nothing; otherwise the adapter keeps it and marks its row as playing.
      0 -> (arg as MediaItem?)?.let { (target as FileListFragment).adapter.updateSelection(it) }
      // Installs the captured Json as the JSON converter for content negotiation.
      1 -> (arg as ContentNegotiationConfig).json(target as Json)
      else -> {
        val checked = arg as Boolean?
        (target as SettingsFragment).binding24?.settingSwitch?.let {
          SwitchAnimationHelper.setSwitchChecked(checked, it)
        }
      }
    }
  }
}
