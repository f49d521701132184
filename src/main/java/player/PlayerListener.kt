/*
 * Forwards one player's events to manager.listener, tagged with the url it was created for. The
 * listener is read at every event, so assigning a new one later takes effect at once, and a null
 * listener drops the event.
 */
package player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerListener(
    private val manager: PlayerManager,
    private val url: String
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                manager.listener?.onReady(url)
            }
            Player.STATE_ENDED -> {
                manager.listener?.onEnded(url)
            }
        }
    }

    /**
     * isPlaying also turns false on buffering or end of media, so onPause can fire without an
     * explicit pause.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            manager.listener?.onPlay(url)
        } else {
            manager.listener?.onPause(url)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        manager.listener?.let {
            // 错误暂不处理
        }
    }
}
