/*
 * Routes a bound value by `kind`. Kind 0 passes a clicked MenuItem to the menu fragment's
 * onItemClick and dismisses the sheet when dismissOnItemClick is set. Any other kind writes a
 * Float into the lyric settings volume slider. The owner and value types must match the kind, or
 * the casts throw.
 */
package app.ui

import app.settings.handlers.LyricSettingsFragment

internal class BindingCallback(
    val owner: BaseBottomSheetFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as MenuBottomSheetFragment
                val item = value as MenuBottomSheetFragment.MenuItem
                fragment.onItemClick?.invoke(item)
                if (fragment.dismissOnItemClick) {
                    fragment.dismiss()
                }
            }
            else -> {
                val fragment = owner as LyricSettingsFragment

                fragment.binding.volumeSlider.value = value as Float
            }
        }
    }
}
