/*
 * Wraps an ExoPlayer in two ways. While lyricLine is set, the metadata it reports uses that line
 * as the title. seekToPrevious moves to the previous item whenever one exists. It records
 * listeners itself so that changing lyricLine can notify them directly with the rewritten
 * metadata.
 */
package app.player

import android.annotation.SuppressLint

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 当有上一首可播放时立即切歌，不再受默认 seek 阈值影响。
 */
@SuppressLint("UnsafeOptInUsageError")
class SeekPreviousPlayer(
    val player: ExoPlayer,
) : ForwardingPlayer(player) {
    /**
     * Copy-on-write lets the lyricLine setter iterate while a listener adds or removes itself
     * during the callback.
     */
    private val listeners = CopyOnWriteArraySet<Player.Listener>()

    /** The playing lyric line, shown as the title of the metadata that the media session publishes; null shows the track's. */
    var lyricLine: String? = null
        set(value) {
            // Setting the same line again sends no notification.
            if (field == value) return
            field = value
            // This reads the overridden getter, so listeners receive metadata whose title is the
            // new line, or the track's own title when the line is null.
            val metadata = mediaMetadata
            listeners.forEach { it.onMediaMetadataChanged(metadata) }
        }

    override fun getMediaMetadata(): MediaMetadata =
        lyricLine?.let { super.getMediaMetadata().buildUpon().setTitle(it).build() } ?: super.getMediaMetadata()

    override fun addListener(listener: Player.Listener) {
        listeners += listener
        super.addListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners -= listener
        super.removeListener(listener)
    }

    /**
     * For example, 40 s into item 3 with item 2 present, this jumps to item 2 instead of
     * restarting item 3. With no previous item, the wrapped player's usual behaviour applies.
     */
    override fun seekToPrevious() {
        if (hasPreviousMediaItem()) {
            seekToPreviousMediaItem()
        } else {
            super.seekToPrevious()
        }
    }
}
