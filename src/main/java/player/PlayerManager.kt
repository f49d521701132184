package player

import androidx.media3.exoplayer.ExoPlayer
import ink.trantor.android.mediaplayer.MediaPlayerService

class PlayerManager(
    val context: MediaPlayerService
) {

    data class PlayerHolder(
        val player: ExoPlayer,
        val url: String
    )

    /**
     * LinkedHashMap iterates in insertion order.
     */
    val players = LinkedHashMap<String, PlayerHolder>()
    val lock = Any()

    var listener: Listener? = null

    /**
     * Every callback has an empty default, so an implementer overrides only the events it needs.
     */
    interface Listener {
        fun onReady(url: String) {}
        fun onPlay(url: String) {}
        fun onPause(url: String) {}
        fun onEnded(url: String) {}
    }
}
