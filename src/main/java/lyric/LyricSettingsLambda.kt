/*
 * Adapts three callbacks to one function type, selected by `kind`. Kind 0 loads lyric text into a
 * LyricFragment's view. Kind 1 syncs a QuickAccessSettingsFragment's switches with an Int of bit
 * flags. Any other kind cancels a ByteChannel with a given failure. Each cast throws if the target
 * or value has the wrong type.
 */
package lyric

import androidx.lifecycle.lifecycleScope
import app.settings.handlers.QuickAccessSettingsFragment
import ink.trantor.coneplayer.AppSettings
import io.ktor.utils.io.ByteChannel

// Shared function object; `kind` selects which callback it stands for.
class LyricSettingsLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as LyricFragment
                val text = value as String
                val binding = fragment.binding
                // Along with the text and a fixed 0L, it passes the current hideLyricExtraInfo
                // value and the fragment's lifecycleScope.
                binding.lyricView.setLyric(
                    text,
                    0L,
                    AppSettings.hideLyricExtraInfo.value,
                    fragment.lifecycleScope,
                )
            }

            1 -> {
                val fragment = target as QuickAccessSettingsFragment
                val intValue = value as Int
                val flags = intValue
                val binding = fragment.binding
                // Each switch mirrors one bit of the settings flags.
                binding.flag10.setChecked((flags and 16) == 16)
                // For example, flags 532 (512 + 16 + 4) checks flag200, flag10 and flag4 and
                // unchecks the other six switches.
                binding.flag8.setChecked((flags and 8) == 8)
                binding.flag20.setChecked((flags and 32) == 32)
                binding.flag4.setChecked((flags and 4) == 4)
                binding.flag2.setChecked((flags and 2) == 2)
                binding.flag200.setChecked((flags and 512) == 512)
                binding.flag100.setChecked((flags and 256) == 256)
                binding.flag1000.setChecked((flags and 4096) == 4096)
                binding.flag400.setChecked((flags and 1024) == 1024)
            }

            else -> {
                // The body channel of an HTTP exchange, cancelled with the failure that ended it.
                val channel = target as ByteChannel
                // A null failure leaves the channel untouched.
                val e = value as Throwable?
                if (e != null) {
                    channel.cancel(e)
                }
            }
        }
    }
}
