package ink.trantor.android.mediaplayer

import androidx.media3.common.Player

/**
 * Follows the player for the visualizer: a new audio session gets a new visualizer, and capture
 * runs only while the player plays.
 */
internal class VisualizerPlayerListener(private val helper: VisualizerHelper) : Player.Listener {
    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        helper.setupForSession(audioSessionId)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        helper.visualizer?.let { runCatching { it.enabled = isPlaying } }
    }
}
