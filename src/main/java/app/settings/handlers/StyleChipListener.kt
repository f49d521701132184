/*
 * Maps the first checked chip to a style name and passes it to ApplyStyleAction through
 * launchOnIo.
 */
package app.settings.handlers

import com.google.android.material.chip.ChipGroup
import app.image.launchOnIo
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class StyleChipListener(private val fragment: AppearanceFragment) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Only the Material You chip gives classic. Any other chip, or an empty list, which gives
        // null, gives modern.
        val style = when (checkedIds.firstOrNull() as? Int) {
            R.id.chip_material_you -> "classic"
            else -> "modern"
        }
        launchOnIo(fragment, ApplyStyleAction(style, fragment))
    }
}
