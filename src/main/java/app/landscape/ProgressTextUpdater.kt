/*
 * Refreshes the elapsed-time and total-time labels from the progress view, but only while the user
 * is dragging it.
 */
package app.landscape

import app.image.formatDuration
import ink.trantor.android.base.ui.ProgressView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

internal class ProgressTextUpdater(private val fragment: LandscapePlaybackFragment) : ProgressView.OnProgressChangedListener {
    override fun onProgressChanged(progressView: ProgressView, position: Long, duration: Long) {
        // When seeking is false, this listener leaves both labels unchanged.
        if (fragment.seeking) {
            fragment.binding.progressTime.text = formatDuration(position)
            // The total is shown through the format_total_duration string resource.
            fragment.binding.durationTime.text = ArtworkUtils.getFormattedString(R.string.format_total_duration, formatDuration(duration))
        }
    }
}
