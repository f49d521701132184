/*
 * A click on a segment chip's close icon opens a confirmation dialog with the fragment's name in
 * its text; only its OK button passes the dialog, fragment and chip to the removal listener, while
 * cancel just closes it and leaves the segment.
 */
package app.dialog3

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment

/** A segment chip's close icon asks before the segment is deleted. */
class RepeaterChipCloseListener(
    private val dialog: MediaControlDialog,
    private val fragment: RepeaterFragment,
    private val chip: Chip,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MaterialAlertDialogBuilder(dialog.requireContext())
            .setMessage(dialog.getString(R.string.repeater_delete_confirm, fragment.name))
            .setPositiveButton(android.R.string.ok, RepeaterRemoveChipListener(dialog, fragment, chip))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
