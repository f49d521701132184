/*
 * Turns the first checked chip into a playback page theme number and stores it through the view
 * model.
 */
package app.settings.handlers

import com.google.android.material.chip.ChipGroup
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ThemeChipSelectionListener(
    private val fragment: AppearanceFragment,
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val theme: Int
        val firstId = checkedIds.firstOrNull() as? Int
        // Examples: the dynamic chip or no selection gives 0, the wallpaper chip gives 1, the
        // literal id gives 2, and any other id gives 0.
        theme = if (firstId == null || firstId != R.id.chip_dynamic) {
            if (firstId != null && firstId == R.id.chip_wallpaper) 1
            else if (firstId != null && firstId == 2131297137) 2
            else 0
        } else 0
        fragment.viewModel.updateSettings(SetPlaybackPageThemeAction(theme))
    }
}
