/*
 * Only while isSeeking is set by SeekListener, the two text views show the dragged position and
 * the total duration through formatDuration; other progress updates are ignored here.
 */
package player.artwork

import ink.trantor.android.base.ui.ProgressView
import ink.trantor.coneplayer.ui.player.PlayerActivity
import app.image.formatDuration

internal class ProgressTimeListener(private val activity: PlayerActivity) : ProgressView.OnProgressChangedListener {
    override fun onProgressChanged(progressView: ProgressView, progress: Long, duration: Long) {
        if (activity.isSeeking) {
            activity.binding.primaryText.text = formatDuration(progress)
            activity.binding.secondaryText.text = formatDuration(duration)
        }
    }
}
