/*
 * Relays Media3 player events to the service's registered callbacks and drives the service's
 * handler messages. Each callback is held as a reference whose target may be gone, and gone
 * targets are skipped. The progress message is restarted when playback is requested or the player
 * reaches READY, and is cancelled on pause or end. A change of tracks drops any pending
 * repeat-fragment and position-check messages before callbacks hear that the controller is ready.
 * All of this reads state owned by the service: its handler, message codes and callback list.
 */
package ink.trantor.coneplayer.mediacontroller

import android.annotation.SuppressLint
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks

class PlayerEventForwarder(private val service: MediaControlService) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A callback whose reference yields null is skipped but stays in the list.
        service.callbacks.forEach { ref -> ref.get()?.onMediaItemChanged(mediaItem) }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        service.handler.also { handler ->
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            if (playWhenReady) {
                handler.run {
                    // Removing before sending keeps at most one pending progress message, so
                    // repeated play requests don't stack several update loops.
                    removeMessages(service.progressMsg)
                    sendEmptyMessage(service.progressMsg)
                }
            } else {
                handler.run { removeMessages(service.progressMsg) }
            }
            // Callbacks receive playWhenReady as the playing flag, so a player that is buffering
            // but asked to play still reports true here.
            service.callbacks.forEach { ref -> ref.get()?.onIsPlayingChanged(playWhenReady) }
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        playbackParameters.speed.also { speed ->
            service.callbacks.forEach { ref -> ref.get()?.onVolumeChanged(speed) }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        service.handler.also {
            // BUFFERING only logs and leaves any pending progress message queued; IDLE has no
            // branch and changes nothing.
            when (playbackState) {
                Player.STATE_BUFFERING -> Log.d("MediaControlService", "onPlaybackStateChanged: buffering")
                Player.STATE_READY -> {
                    Log.d("MediaControlService", "onPlaybackStateChanged: ready")
                    it.apply {
                        removeMessages(service.progressMsg)
                        sendEmptyMessage(service.progressMsg)
                    }
                }
                Player.STATE_ENDED -> {
                    // Ended playback stops the progress loop; it starts again on the next READY
                    // state or play request.
                    it.removeMessages(service.progressMsg)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.d("MediaControlService", "onPlayerError: $error")
        service.callbacks.forEach { ref -> ref.get()?.onPlayerError(error) }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        service.crossfadeEnabled = newPosition.positionMs
        val currentTimeMillis = System.currentTimeMillis()
        Log.d("onPositionDiscontinuity", "onPositionDiscontinuity: $oldPosition, $newPosition, $reason")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        service.callbacks.forEach { ref -> ref.get()?.onTimelineChanged(timeline) }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onTracksChanged(tracks: Tracks) {
        service.handler.also {
            // Both messages are cleared before the callbacks run, so no stale repeat or position
            // check fires against the new tracks.
            it.removeMessages(service.repeatFragmentMsg)
            it.removeMessages(service.checkPositionMsg)
        }
        service.callbacks.forEach { ref -> ref.get()?.onControllerReady() }
    }
}
