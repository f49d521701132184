/*
 * Maps the chip group's selection to a contrast level, stores it as the global int
 * settings_theme_contrast and recreates the host activity.
 */
package app.settings.handlers

import com.google.android.material.chip.ChipGroup
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ThemeContrastChipListener(
    val fragment: AppearanceFragment
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Only the first checked id counts, and an empty selection yields null.
        val checkedId: Int? = checkedIds.firstOrNull()
        // High contrast maps to 2, medium to 1, and anything else, null included, to 0.
        val themeValue = if (checkedId == R.id.chipHighContrast) {
            2
        } else if (checkedId == R.id.chipMediumContrast) {
            1
        } else {
            0
        }
        val prefs = MyApplication
        prefs.putGlobalInt(themeValue, "settings_theme_contrast")
        // No recreation happens when the fragment has no activity, but the value has already been
        // stored.
        fragment.activity?.recreate()
    }
}
