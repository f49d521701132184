/*
 * One click listener serves two screens, chosen by kind.
 */
package app.widget.listeners

import android.view.View
import app.lordedex.loader.AudioMediaLibraryBrowseBottomSheet
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 enters the digit 3 into the guess-number activity.
            0 -> (target as GuessNumberActivity).onDigitPressed(3)
            else -> {
                val sheet = target as AudioMediaLibraryBrowseBottomSheet
                val absolutePath = sheet.selectedPath().toString()
                // If no folder callback is set, the click does nothing at all, and no sheet is
                // dismissed.
                val onFolderSelected = sheet.onFolderSelected ?: return
                // A blank path skips the callback, but the sheets are still closed.
                if (absolutePath.isNotBlank()) {
                    onFolderSelected(absolutePath)
                }
                // Close every browse sheet still attached, topmost first
                val fragmentManager = sheet.parentFragmentManager
                // Pending transactions run first, so the fragment list includes sheets that are
                // still being added or removed.
                fragmentManager.executePendingTransactions()
                // The list is copied so that dismissing sheets does not change the list being
                // iterated.
                fragmentManager.fragments.toList()
                    .filterIsInstance<AudioMediaLibraryBrowseBottomSheet>()
                    .asReversed()
                    .forEach { if (it.isAdded) it.dismissSheet() }
            }
        }
    }
}
