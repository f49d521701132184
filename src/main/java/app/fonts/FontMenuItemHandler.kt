/*
 * Reacts to a menu item chosen in a bottom sheet by running a coroutine on the sheet's lifecycle
 * for one item id.
 */
package app.fonts

import androidx.lifecycle.lifecycleScope
import app.ui.MenuBottomSheetFragment
import ink.trantor.coneplayer.AppSettings
import java.io.File
import kotlinx.coroutines.launch

class FontMenuItemHandler(
    private val sheet: FontPickerFragment,
    private val selectedPath: String
) : (MenuBottomSheetFragment.MenuItem) -> Unit {
    override fun invoke(item: MenuBottomSheetFragment.MenuItem) {
        when (item.id) {
            91001 -> {
                // Does nothing if the sheet has no context.
                val context = sheet.context ?: return
                val selectedFile = File(selectedPath)
                // Trims only the saved setting, so the path must match it exactly.
                val wasCurrent = AppSettings.customFontFilePath.value.trim() == selectedPath

                // The coroutine stops if the sheet's lifecycle is destroyed.
                sheet.lifecycleScope.launch {
                    applyFontAfterDeleteCoroutine(wasCurrent, context, sheet, selectedFile)
                }
            }
        }
    }
}
