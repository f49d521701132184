/*
 * Maps the first checked chip id of a night-mode chip group to an AppCompat night mode, applies it
 * through NightModeController and stores it under settings_night_mode.
 */
package app.settings.handlers

import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.chip.ChipGroup
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import theme.NightModeController

class NightModeChipListener : ChipGroup.d_2 {
    override fun a(group: ChipGroup, checkedIds: ArrayList<*>) {
        // An empty selection, or an id outside the three known chips, falls back to following the
        // system.
        val mode = when (checkedIds.firstOrNull() as Int?) {
            R.id.mode_on  -> AppCompatDelegate.MODE_NIGHT_YES
            R.id.mode_off -> AppCompatDelegate.MODE_NIGHT_NO
            R.id.mode_auto -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        NightModeController.setNightMode(mode)

        MyApplication.GlobalPrefs.putGlobalInt(mode, "settings_night_mode")
    }
}
