package player

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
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

    /**
     * Plays the sound at [url] in a loop at [volume] beside the music; its player is made on first
     * use and kept, so a paused sound resumes where it was.
     */
    fun play(url: String, volume: Float) = synchronized(lock) {
        val holder = players.getOrPut(url) {
            val player = ExoPlayer.Builder(context).build()
            player.addListener(PlayerListener(this, url))
            player.setMediaItem(MediaItem.fromUri(url))
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.prepare()
            PlayerHolder(player, url)
        }
        holder.player.volume = volume
        holder.player.play()
    }

    fun pause(url: String) = synchronized(lock) { players[url]?.player?.pause() }

    fun setVolume(url: String, volume: Float) = synchronized(lock) { players[url]?.player?.volume = volume }

    /** Stops every sound; the service calls it when it goes away. */
    fun release() = synchronized(lock) {
        players.values.forEach { it.player.release() }
        players.clear()
    }
}
