/*
 * Player listener that fades the video's texture view in once playback is ready, and reapplies its
 * scale transform whenever the video size changes, passing the width, height and unapplied
 * rotation.
 */
package app.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import animation2.fadeIn
import ink.trantor.android.base.ui.EasyVideoView

class EasyVideoPlayerListener(private val videoView: EasyVideoView) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) videoView.textureView?.fadeIn()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Nothing happens while the texture view is null.
        videoView.textureView?.let { EasyVideoView.applyScaleTransform(it, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees) }
    }
}
