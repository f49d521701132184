/*
 * Sets seeking on touch-down; on touch-up it seeks the player, if one exists, to the view's
 * progress, then clears the flag.
 */
package player.artwork

import ink.trantor.android.base.ui.ProgressView
import ink.trantor.coneplayer.ui.player.PlayerActivity

internal class SeekListener(private val activity: PlayerActivity) : ProgressView.OnProgressViewTouchListener {
    override fun onTouchDown(progressView: ProgressView) {
        activity.isSeeking = true
    }

    override fun onTouchUp(progressView: ProgressView) {
        activity.player?.seekTo(progressView.progress)
        activity.isSeeking = false
    }
}
