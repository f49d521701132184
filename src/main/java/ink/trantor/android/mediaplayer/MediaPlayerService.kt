/*
 * Builds one ExoPlayer in onCreate, wraps it in SeekPreviousPlayer and gives that wrapper to the
 * session, the loudness helper and the visualizer, then restores the saved queue. Player events
 * then run through playerListener. Item changes and pauses save the position, and timeline changes
 * store the queue. Session id changes and every binder setter end in applyState, and most events
 * rerun refreshLyrics. The flag fields are shared state that the binder writes and that takes
 * effect only when applyState or refreshLyrics next reads it.
 */
package ink.trantor.android.mediaplayer

import android.content.Context
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.player.ApiFactory
import app.player.ArtworkEncodingCoroutine
import app.player.FfmpegRenderersFactory
import app.player.LoudnessEnhancerHelper
import app.player.SeekPreviousPlayer
import app.player.SuperLyricRegistrationCoroutine
import app.player.mediaItemFromJson
import app.playback.PlaybackPersister
import app.playback.SavePlaybackStateTask
import app.lyrics.render.LyricContentLine
import cn.lyric.getter.api.API
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ink.trantor.coneplayer.store.GlobalSettingsStore
import lyric.provider.bridge.ProviderConnection
import org.json.JSONArray
import player.PlayerManager

/**
 * The media3 session service that owns the ExoPlayer: it plays the queue that the controllers of
 * MediaControlService send, keeps the effects in step with the flags pushed through [LocalBinder],
 * feeds the visualizer, and persists the queue and the last position so that a new start resumes it.
 */
@UnstableApi
class MediaPlayerService : MediaSessionService(), CoroutineScope by MainScope() {
    /**
     * Null before onCreate and after onDestroy; the methods here check it first, so a late binder
     * or listener call then does nothing.
     */
    var player: SeekPreviousPlayer? = null
    var session: MediaSession? = null
    internal var loudnessHelper: LoudnessEnhancerHelper? = null
    internal var visualizerHelper: VisualizerHelper? = null
    val playerManager = PlayerManager(this)
    lateinit var persister: PlaybackPersister
    /**
     * Held weakly, so get() returns null once the receiver is collected, and onTracksChanged then
     * sends no format event.
     */
    var callbackRef: WeakReference<AudioDataCallback>? = null
    var artworkBase64: String = ""

    var shuffleEnabled = false
    var equalizerEnabled = false
    var loudnessEnabled = false
    var pitchEnabled = false
    var bassBoostEnabled = false
    var lyricsEnabled = false
    var silenceSkipEnabled = false
    var surroundEnabled = false
    /**
     * Filled by applyState once a valid session id exists and released only in onDestroy; empty
     * means no effect could be built yet.
     */
    private var effects: List<AudioEffect> = emptyList()

    /**
     * The API object is made on first use only; the isInitialized checks let lyrics be cleared
     * without creating it.
     */
    val lyricsApi = lazy { ApiFactory().invoke() as API }
    /** The settings whose status-bar lyric switches pick where the playing line goes ([publishLyric]). */
    var lyricSwitches: GlobalSettingsStore? = null
    internal var lyricon: ProviderConnection? = null
    /**
     * refreshLyrics expects these in ascending startTime: it takes the last group started at or
     * before the position as current and the first starting after it as next.
     */
    var lineGroups: List<LyricLineGroup>? = null
    var currentLyricLine: LyricLineGroup? = null
    private var lyricJob: Job? = null

    /**
     * publishLyric sends lines[0] as the text and lines[1], when present, as its translation.
     */
    class LyricLineGroup(val startTime: Long, val lines: List<LyricContentLine>)

    /** Receives the analysis and format events of the playing audio; MediaControlService is one. */
    interface AudioDataCallback {
        fun onFftData(byteArray: ByteArray)
        fun onWaveformData(byteArray: ByteArray)
        fun onFormatChanged(format: Format, mediaItem: MediaItem)
        fun onSessionReset()
        fun onSessionClosed()
        fun onDecodeInfo(decodeInfo: String)
    }

    /** Takes the captured visualizer frames. */
    interface AudioDataSink {
        fun onWaveformData(byteArray: ByteArray)
        fun onFftData(byteArray: ByteArray)
        fun onVisualizerStopped()
    }

    /**
     * Each setter writes its flag and then calls applyState at once.
     */
    inner class LocalBinder : Binder() {
        val playerService: MediaPlayerService
            get() = this@MediaPlayerService

        fun setShuffleEnabled(enabled: Boolean) {
            shuffleEnabled = enabled
            applyState(this@MediaPlayerService)
        }

        fun setEqualizerEnabled(enabled: Boolean) {
            equalizerEnabled = enabled
            applyState(this@MediaPlayerService)
        }

        fun setPitchEnabled(enabled: Boolean) {
            pitchEnabled = enabled
            applyState(this@MediaPlayerService)
        }

        fun setSilenceSkipEnabled(enabled: Boolean) {
            silenceSkipEnabled = enabled
            applyState(this@MediaPlayerService)
        }

        fun setSilenceSkip(enabled: Boolean) = setSilenceSkipEnabled(enabled)
    }

    private val binder = LocalBinder()

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Stores the queue on every timeline change, such as items added, removed or moved.
            player?.let { persister.store(it) }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Saves the new item's id and position before lyrics are recomputed from the new
            // position.
            savePlaybackState()
            refreshLyrics(this@MediaPlayerService)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Only a stop saves the position; refreshLyrics then cancels its timer and does not
            // rearm it because isPlaying is false.
            if (!isPlaying) savePlaybackState()
            refreshLyrics(this@MediaPlayerService)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // A seek makes the pending wake-up time wrong, so refreshLyrics cancels it and
            // computes it again.
            refreshLyrics(this@MediaPlayerService)
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
            // The visualizer and effect setup wait for a valid session id, so a new id gives them
            // another try.
            applyState(this@MediaPlayerService)
        }

        override fun onTracksChanged(tracks: Tracks) {
            val item = player?.currentMediaItem ?: return
            // Only the first selected audio group is reported, with its first format; no current
            // item or no such group sends nothing.
            val group = tracks.groups.firstOrNull { it.type == C.TRACK_TYPE_AUDIO && it.isSelected } ?: return
            callbackRef?.get()?.onFormatChanged(group.getTrackFormat(0), item)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // ffmpeg_first is true when the preference is unset, and decoder fallback lets ExoPlayer
        // try another decoder when one fails to initialise.
        val ffmpegFirst = getSharedPreferences("share_config", Context.MODE_PRIVATE).getBoolean("ffmpeg_first", true)
        val factory = FfmpegRenderersFactory(this, arrayOf<AudioProcessor>(), ffmpegFirst)
        factory.setEnableDecoderFallback(true)
        val attributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        // Passing true with the attributes makes ExoPlayer manage audio focus, and becoming noisy
        // pauses playback when the output is unplugged.
        val exoPlayer = ExoPlayer.Builder(this)
            .setRenderersFactory(factory)
            .setAudioAttributes(attributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
        val player = SeekPreviousPlayer(exoPlayer)
        this.player = player
        // Must be set before restorePlaylist writes playlistHash and before playerListener can
        // call store.
        persister = PlaybackPersister(this, this)
        loudnessHelper = LoudnessEnhancerHelper(player)
        visualizerHelper = VisualizerHelper(ServiceAudioDataForwarder(this)).also {
            it.player = player
            player.addListener(it.playerListener)
        }
        player.addListener(playerListener)
        session = MediaSession.Builder(this, player).build()
        ArtworkEncodingCoroutine(this).encodeArtwork()
        SuperLyricRegistrationCoroutine(this).registerSuperLyric()
        restorePlaylist(exoPlayer)
    }

    /** Puts back the queue, item and position that the last run persisted, without playing. */
    private fun restorePlaylist(exoPlayer: ExoPlayer) {
        val prefs = getSharedPreferences("MusicAppPrefs", Context.MODE_PRIVATE)
        val saved = prefs.getString("SAVED_PLAYLIST", null) ?: return
        // Malformed JSON gives an empty list and restoring stops; single entries that
        // mediaItemFromJson cannot read are dropped.
        val items = runCatching {
            val array = JSONArray(saved)
            (0 until array.length()).mapNotNull { mediaItemFromJson(array.getJSONObject(it)) }
        }.getOrDefault(emptyList())
        if (items.isEmpty()) return
        persister.playlistHash = items.map { it.mediaId }.hashCode()
        // With saved ids a, b, c and LAST_MEDIA_ID c the index is 2; a missing or unmatched id
        // gives -1, coerced to 0, and LAST_POSITION still applies to that first item.
        val index = items.indexOfFirst { it.mediaId == prefs.getString("LAST_MEDIA_ID", null) }.coerceAtLeast(0)
        exoPlayer.setMediaItems(items, index, prefs.getLong("LAST_POSITION", 0L))
        // Prepared but not played, so the restored item waits paused.
        exoPlayer.prepare()
    }

    /**
     * Called on item change, pause, task removal and destroy; with no player or no current item
     * nothing is saved.
     */
    fun savePlaybackState() {
        val player = player ?: return
        val item = player.currentMediaItem ?: return
        SavePlaybackStateTask(item.mediaId, player.currentPosition, persister)()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    /**
     * Media3 controllers get the session binder from super; other intents get null from super and
     * receive LocalBinder instead.
     */
    override fun onBind(intent: Intent?): IBinder? = super.onBind(intent) ?: binder

    override fun onTaskRemoved(rootIntent: Intent?) {
        savePlaybackState()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // The position is saved while the player still exists, and the lyric timer stops before
        // the player is released.
        savePlaybackState()
        lyricJob?.cancel()
        visualizerHelper?.release()
        playerManager.release()
        // Each effect is released in its own runCatching, so one failure does not skip the rest.
        effects.forEach { runCatching { it.release() } }
        session?.release()
        player?.release()
        session = null
        player = null
        // Cancels the MainScope, ending any lyric wait still pending.
        cancel()
        super.onDestroy()
    }

    companion object {
        /** Pushes the flags onto the player and the audio effects of its session. */
        fun applyState(service: MediaPlayerService) {
            val player = service.player ?: return
            val exoPlayer = player.player
            // Shuffle (the play mode) and pitch are the controller's, as the page sets them; they stay as chosen.
            exoPlayer.skipSilenceEnabled = service.silenceSkipEnabled
            val sessionId = exoPlayer.audioSessionId
            // The visualizer needs RECORD_AUDIO; until it is granted each attempt fails and is logged.
            service.visualizerHelper?.let { if (it.visualizer == null) it.setupForSession(sessionId) }
            // Each effect constructor is wrapped on its own, so an unsupported effect is left out
            // while the others are kept; the list is built only once.
            if (service.effects.isEmpty() && LoudnessEnhancerHelper.isValidSessionId(sessionId)) {
                service.effects = listOfNotNull(
                    runCatching { Equalizer(0, sessionId) }.getOrNull(),
                    runCatching { BassBoost(0, sessionId) }.getOrNull(),
                    runCatching { Virtualizer(0, sessionId) }.getOrNull(),
                )
            }
            service.effects.forEach {
                // Anything neither Equalizer nor BassBoost, here the Virtualizer, follows
                // surroundEnabled.
                val enabled = when (it) {
                    is Equalizer -> service.equalizerEnabled
                    is BassBoost -> service.bassBoostEnabled
                    else -> service.surroundEnabled
                }
                // Setting enabled can throw on an unusable effect; runCatching keeps the loop
                // going for the others.
                runCatching { it.enabled = enabled }
            }
            applyLoudness(service)
        }

        fun applyLoudness(service: MediaPlayerService) {
            service.loudnessHelper?.let {
                // The flag is set before applySettings runs, so the settings apply to the new
                // state.
                it.enabled = service.loudnessEnabled
                it.applySettings()
            }
        }

        /**
         * Keeps [currentLyricLine] on the lyric group at the player's position while lyrics are on
         * and the player plays, waking again at the next group's start, and publishes it; lyrics
         * off clears the API.
         */
        fun refreshLyrics(service: MediaPlayerService) {
            service.lyricJob?.cancel()
            val groups = service.lineGroups
            val player = service.player
            // With lyrics off, no groups or no player, the current line is cleared and
            // publishLyric clears every target.
            if (!service.lyricsEnabled || groups.isNullOrEmpty() || player == null) {
                service.currentLyricLine = null
                if (!service.lyricsEnabled && service.lyricsApi.isInitialized()) service.lyricsApi.value.clearLyric()
                service.publishLyric()
                return
            }
            val position = player.currentPosition
            // Groups at 0, 5000 and 9000 with position 6000 give the 5000 group as current and
            // 9000 as next; before the first group current is null.
            service.currentLyricLine = groups.lastOrNull { it.startTime <= position }
            service.publishLyric()
            // After the last group starts, no timer is armed.
            val next = groups.firstOrNull { it.startTime > position } ?: return
            if (player.isPlaying) {
                service.lyricJob = service.launch {
                    // The wait is in media time divided by speed: 3000 ms to the next group at
                    // speed 1.5 waits 2000 ms, then the rerun arms the following wait.
                    delay(((next.startTime - position) / player.playbackParameters.speed).toLong())
                    refreshLyrics(service)
                }
            }
        }
    }
}
