/*
 * Copies the progress view's position and total duration into the dialog's two time labels, but
 * only while hasPendingSeek is set, which ProgressDragListener keeps true from touch-down to
 * touch-up.
 */
package app.dialog3

import app.image.formatDuration
import ink.trantor.android.base.ui.ProgressView

class ProgressTimeListener(val host: MediaControlDialog) : ProgressView.OnProgressChangedListener {
    override fun onProgressChanged(
        view: ProgressView,
        currentPosition: Long,
        totalDuration: Long
    ) {
        val dialog = host
        if (dialog.hasPendingSeek) {
            dialog.binding.positionText.text = formatDuration(currentPosition)
            dialog.binding.durationText.text = formatDuration(totalDuration)
        }
    }
}
