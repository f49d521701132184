/*
 * Deletes a font file on the IO dispatcher and reports the outcome with a toast once back on the
 * caller's context. On success it either clears the saved font path, reapplies the global font and
 * recreates the activity, or just reloads the picker's list. It is a suspend function, so it must
 * be launched from a coroutine.
 */
package app.fonts

import android.content.Context
import logging.Logger
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.font.FontApplier

suspend fun applyFontAfterDeleteCoroutine(
    applyFontAfterDelete: Boolean,
    itemContext: Context,
    fragment: FontPickerFragment,
    fontFile: File
) {
    val isFontFileDeleted = withContext(Dispatchers.IO) {
        try {
            // isFile is checked first, so a missing path or a directory gives false without
            // calling delete. A false return from delete and a thrown exception are both reported
            // as a failed removal.
            fontFile.isFile && fontFile.delete()
        } catch (exception: Exception) {
            Logger.d("FontSelectBottomSheet", "remove font fail: ${exception.message}")
            false
        }
    }

    if (isFontFileDeleted) {
        ArtworkUtils.showToast(ArtworkUtils.getStringById(R.string.font_removed_success))
        // Only one branch refreshes the UI: either the activity is recreated, or the list is
        // reloaded in place.
        if(applyFontAfterDelete) {
            // Fall back to the system default font
            AppSettings.customFontFilePath.saveValue(
                repo = ArtworkUtils.getMainController(),
                newValue = ""
            )
            FontApplier.applyGlobalFont(itemContext, "")
            fragment.requireActivity().recreate()
        } else {
            fragment.loadFontFiles()
        }
    } else {
        ArtworkUtils.showToast(ArtworkUtils.getStringById(R.string.font_removed_failed))
    }
}
