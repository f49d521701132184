package app.player

import android.annotation.SuppressLint

import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer

/**
 * 当有上一首可播放时立即切歌，不再受默认 seek 阈值影响。
 */
@SuppressLint("UnsafeOptInUsageError")
class SeekPreviousPlayer(
    val player: ExoPlayer,
) : ForwardingPlayer(player) {
    /**
     * This ignores the playback position. With a previous item it always switches; otherwise the
     * wrapped player's default applies.
     */
    override fun seekToPrevious() {
        if (hasPreviousMediaItem()) {
            seekToPreviousMediaItem()
        } else {
            super.seekToPrevious()
        }
    }
}
