/*
 * Bridges app screens to the Media3 session of MediaPlayerService. onCreate builds a
 * MediaController asynchronously, and every controller call goes through withController, which
 * yields null until that future has finished. Events from the player service and a once-a-second
 * progress tick are fanned out to PlaybackCallback listeners held only by WeakReference. A Handler
 * on the main looper runs the progress tick, a sleep timer persisted as the global string
 * "bed_time", and a loop that seeks back to a segment start once playback passes its end. When
 * serviceConnection receives the player service's LocalBinder, it copies the cached effect flags
 * into that service.
 */
package ink.trantor.coneplayer.mediacontroller

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.android.mediaplayer.MediaPlayerService
import ink.trantor.coneplayer.MyApplication
import app.model.BedTimeSetting
import ink.trantor.coneplayer.store.BedTimeStore
import ink.trantor.coneplayer.store.GlobalSettingsStore
import app.image.formatDuration
import app.image.launchOnMain
import app.image.launchOnIo
import logging.Logger
import app.player.ui2.MediaBoundFragment
import app.metadata.AudioFileMetadata
import app.player.LoudnessEnhancerHelper
import playback.PreparedCallbackTask
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MediaControlService : Service(), CoroutineScope, MediaPlayerService.AudioDataCallback, Handler.Callback {
    /**
     * Set in init to an IO-dispatched scope with a SupervisorJob, so one failing child coroutine
     * does not cancel its siblings or the scope.
     */
    private val scope: CoroutineScope
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val binder: MediaControlBinder

    /**
     * Assigned in onCreate and released and nulled in onDestroy; calling get() on it blocks until
     * the controller is built.
     */
    var controllerFuture: ListenableFuture<MediaController>? = null

    /**
     * These flags are cached here so that onServiceConnected can copy them into the player
     * service; in this class only setBassBoostEnabled also pushes a change to an already connected
     * service.
     */
    var shuffleEnabled: Boolean = false
    var equalizerEnabled: Boolean = false
    var loudnessEnabled: Boolean = false
    var pitchEnabled: Boolean = false
    var bassBoostEnabled: Boolean = false
    var lyricsEnabled: Boolean = false
    var lyricSwitches: GlobalSettingsStore? = null
    var silenceSkipEnabled: Boolean = false
    var surroundEnabled: Boolean = false
    var lyricsVisible: Boolean = false
    var crossfadeEnabled: Long = 0
    var playerBinder: MediaPlayerService.LocalBinder? = null
    var connected = false
    /**
     * Handler message codes; together with NONE (0) from the companion, each value selects one
     * branch of handleMessage, so the codes must stay distinct.
     */
    val bedTimeFinishedMsg = 1
    val bedTimePauseMsg = 3
    val progressMsg = 4
    val repeatFragmentMsg = 5
    val checkPositionMsg = 6
    /**
     * Both start at -1 so that the first progress tick, whose position is at least 0, always
     * differs and is reported.
     */
    private var lastPosition = -1L
    private var lastDuration = -1L

    val handler: Handler
    /**
     * Copy-on-write lets dispatch loops iterate while pages add or remove themselves; cleared
     * references stay in the list until removeCallback prunes them or onDestroy empties it.
     */
    val callbacks = CopyOnWriteArrayList<WeakReference<PlaybackCallback>>()
    val serviceConnection = object : ServiceConnection {
        // The cast throws if any binder other than a LocalBinder arrives. Replacing the owner's
        // callbackRef with a weak reference to this service routes its FFT, waveform, format and
        // decode events into the AudioDataCallback methods below. The flags are then pushed in
        // groups, each followed by applyState, and connected is set only after everything is
        // applied.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            playerBinder = binder as MediaPlayerService.LocalBinder
            val owner = playerBinder!!.playerService
            owner.callbackRef?.clear()
            owner.callbackRef = WeakReference(this@MediaControlService)
            playerBinder!!.setShuffleEnabled(shuffleEnabled)
            playerBinder!!.setEqualizerEnabled(equalizerEnabled)
            playerBinder!!.playerService.loudnessEnabled = loudnessEnabled
            playerBinder!!.playerService.loudnessHelper?.enabled = loudnessEnabled
            MediaPlayerService.applyState(playerBinder!!.playerService)
            playerBinder!!.setPitchEnabled(pitchEnabled)
            playerBinder!!.playerService.bassBoostEnabled = bassBoostEnabled
            MediaPlayerService.applyState(playerBinder!!.playerService)
            playerBinder!!.playerService.lyricsEnabled = lyricsEnabled
            playerBinder!!.playerService.lyricSwitches = lyricSwitches
            // Disabling lyrics also drops any lyric that is already loaded, so a stale one is not
            // shown.
            if (!lyricsEnabled) {
                playerBinder!!.playerService.lyricsApi.value.clearLyric()
            }
            MediaPlayerService.applyState(playerBinder!!.playerService)
            playerBinder!!.setSilenceSkipEnabled(silenceSkipEnabled)
            playerBinder!!.playerService.surroundEnabled = surroundEnabled
            MediaPlayerService.applyState(playerBinder!!.playerService)
            connected = true
        }

        // Only the flag is reset; playerBinder keeps its last value.
        override fun onServiceDisconnected(name: ComponentName?) {
            connected = false
        }
    }

    companion object {
        const val NONE = 0

        /**
         * Gives static access to the private isPlaying2 property.
         */
        fun isPlaying2(service: MediaControlService): Boolean = service.isPlaying2
    }

    private val isPlaying2: Boolean
        get() = withController { it.isPlaying } ?: false

    /**
     * Each event is forwarded to every live listener; references whose page has been collected
     * return null and are skipped.
     */
    override fun onFftData(byteArray: ByteArray) {
        callbacks.forEach {
            it.get()?.onFftData(byteArray)
        }
    }

    override fun onWaveformData(byteArray: ByteArray) {
        callbacks.forEach {
            it.get()?.onWaveformData(byteArray)
        }
    }

    override fun onFormatChanged(format: Format, mediaItem: MediaItem) {
        callbacks.forEach {
            it.get()?.onFormatChanged(AudioFileMetadata(format), mediaItem)
        }
    }

    override fun onSessionReset() {
        // No callback method handles this event.
        callbacks.forEach {
            it.get()
        }
    }

    override fun onSessionClosed() {
        // No callback method handles this event.
        callbacks.forEach {
            it.get()
        }
    }

    override fun onDecodeInfo(decodeInfo: String) {
        callbacks.forEach {
            it.get()?.onDecodeInfo(decodeInfo)
        }
    }

    inner class MediaControlBinder : Binder() {
        val service: MediaControlService
            get() = this@MediaControlService

        /**
         * Returns the format of track 0 in the first selected audio group of the current tracks,
         * or null when the controller is not ready or no selected audio group has tracks. Given a
         * selected video group followed by a selected audio group, the video group is skipped and
         * the audio group's first format is returned.
         */
        val currentAudioFormat: AudioFileMetadata?
            get() {
                val controller = this@MediaControlService.withController { it }
                val tracks = controller?.currentTracks
                tracks?.groups?.forEach {
                    val group = it.takeIf { it.isSelected && it.type == C.TRACK_TYPE_AUDIO }
                    group?.mediaTrackGroup?.takeIf { it.length > 0 }?.let {
                        it.getFormat(0).let {
                            return AudioFileMetadata(it)
                        }
                    }
                }
                return null
            }
        val currentMediaItem: MediaItem?
            get() = this@MediaControlService.withController { it }?.currentMediaItem

        val playerStates: List<Triple<String, Boolean, Float>>
            get() {
                // Builds one (url, isPlaying, volume) triple for each player in the player
                // manager, or an empty list while no player binder is connected.
                return playerBinder?.playerService?.playerManager?.players?.values?.map { Triple(it.url, it.player.isPlaying, it.player.volume) } ?: emptyList()
            }

        @Throws(
            InterruptedException::class,
            ExecutionException::class
        )
        /**
         * Blocks on the future until the controller exists, which is why the exceptions are
         * declared. It scans the queue in order, jumps to the start (position 0) of the first item
         * that sameWith matches, and does nothing when the future is null or nothing matches.
         */
        fun seekToMediaEntity(audioMediaEntity: AudioMediaEntity) {
            val controller = this@MediaControlService.controllerFuture?.get()
            for (i in 0 until (controller?.mediaItemCount ?: 0)) {
                val media = this@MediaControlService.controllerFuture?.get()?.getMediaItemAt(i)
                if (media != null && audioMediaEntity.sameWith(media)) {
                    this@MediaControlService.controllerFuture?.get()?.seekTo(i, 0)
                    break
                }
            }
        }

        /**
         * Gain is in millibels (600 mB is 6 dB). It is stored on the helper first, so it survives
         * even when no enhancer is running. An active enhancer gets it at once; otherwise a valid
         * player session id makes the helper (re)build an enhancer that picks up the stored gain.
         * Without a connected helper the call returns silently.
         */
        fun setLoudnessGain(gainMillibel: Int) {
            val helper = playerBinder?.playerService?.loudnessHelper ?: return
            Log.d("LoudnessEnhancerHelper", "API: setTargetGain called with: $gainMillibel mB")
            helper.targetGain = gainMillibel

            val currentEnhancer = helper.enhancer
            if (currentEnhancer != null) {
                try {
                    currentEnhancer.setTargetGain(gainMillibel)
                    Log.d("LoudnessEnhancerHelper", "Successfully set target gain to $gainMillibel mB on active enhancer (session ${currentEnhancer.id}).")
                } catch (e: IllegalStateException) {
                    Log.e("LoudnessEnhancerHelper", "Failed to set target gain $gainMillibel mB on active enhancer (session ${currentEnhancer.id})", e)
                }
            } else {
                Log.w("LoudnessEnhancerHelper", "LoudnessEnhancer not active. Gain $gainMillibel mB stored. Will apply on (re)initialization.")
                val playerSessionId = helper.player.audioSessionId
                if (LoudnessEnhancerHelper.isValidSessionId(playerSessionId) && playerSessionId != helper.audioSessionId) {
                    Log.d("LoudnessEnhancerHelper", "Player has a valid session ID ($playerSessionId) different from helper's current (${helper.audioSessionId}). Triggering handle.")
                    helper.handleAudioSessionId(playerSessionId)
                } else if (LoudnessEnhancerHelper.isValidSessionId(playerSessionId) && helper.enhancer == null ) {
                    Log.d("LoudnessEnhancerHelper", "Player has a valid session ID ($playerSessionId) and enhancer is null. Triggering init.")
                    helper.handleAudioSessionId(playerSessionId)
                }
            }
        }

        fun setAudioAttributes(audioAttributes: AudioAttributes, handleAudioFocus: Boolean) {
            this@MediaControlService.withController { it.setAudioAttributes(audioAttributes, handleAudioFocus) }
        }

        fun seekToNext() {
            this@MediaControlService.withController { it.seekToNextMediaItem() }
        }

        fun seekToPrevious() {
            this@MediaControlService.withController { it.seekToPreviousMediaItem() }
        }

        fun addCallback(callback: MediaBoundFragment) {
            // The list holds only a weak reference, so the caller must keep the page strongly
            // reachable for it to keep receiving events.
            callbacks.add(WeakReference(callback))
            // A controller that is ready already is reported now: to the first page that registers after it became
            // ready, and to a page that opens over a playing one (the landscape page).
            if (withController { it } != null) {
                lyricsVisible = false
                callback.onControllerReady()
            }
        }

        fun setBassBoostEnabled(enabled: Boolean) {
            bassBoostEnabled = enabled
            playerBinder?.playerService?.let {
                it.bassBoostEnabled = enabled
                MediaPlayerService.applyState(it)
            }
        }

        fun stop() {
            this@MediaControlService.withController { it.stop() }
        }

        fun removeCallback(callback: MediaBoundFragment) {
            Logger.log("MediaControlBinder.removeCallback $callback")
            // Besides removing the given page, it also prunes every entry whose referent has been
            // collected.
            callbacks.removeIf { it.get() == callback || it.get() == null }
        }
    }

    /**
     * Does nothing while the controller is not ready; the segment-repeat messages rely on it to
     * jump back to the segment start.
     */
    fun seekTo(positionMs: Long) {
        Log.d("MediaControlService", "seekTo: $positionMs")
        this@MediaControlService.withController { it.seekTo(positionMs) }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("MediaControlService onCreate")
        // The token addresses MediaPlayerService's session, and the controller is built without
        // blocking. The listener runs on whichever thread completes the future because of the
        // direct executor.
        val token = SessionToken(this, ComponentName(this, MediaPlayerService::class.java))
        val future = MediaController.Builder(this, token).buildAsync()
        future.addListener(PreparedCallbackTask(future, this), MoreExecutors.directExecutor())
        this@MediaControlService.controllerFuture = future
    }

    /**
     * Returns null when the future is missing, still pending or cancelled. Because isDone is
     * checked first, get() returns without waiting. A block that itself returns null cannot be
     * told apart from the not-ready case.
     */
    inline fun <T> withController(crossinline block: (MediaController) -> T): T? {
        if (controllerFuture?.isDone != true || controllerFuture?.isCancelled == true) {
            return null
        }
        return controllerFuture?.get()?.let(block)
    }

    /**
     * Every call this class makes on a listener goes through a WeakReference, so an implementation
     * must be held strongly by its owner.
     */
    interface PlaybackCallback {
        fun onMediaItemChanged(item: MediaItem?)

        fun onVolumeChanged(volume: Float)

        fun onIsPlayingChanged(isPlaying: Boolean)

        fun onTimelineChanged(timeline: Timeline)

        fun onPositionChanged(position: Long, duration: Long)

        fun onDecodeInfo(info: String)

        fun onControllerReady()
        fun onFftData(byteArray: ByteArray?)

        fun onWaveformData(byteArray: ByteArray?)

        fun onFormatChanged(format: AudioFileMetadata, mediaItem: MediaItem)

        fun onBedTimeStarted()

        fun onBedTimeRemainingChanged(remaining: Long)

        fun onBedTimeFinished()

        fun onPlayerError(error: PlaybackException?)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Unbinding happens only while connected, because Android rejects unbinding a connection that
     * is not registered. Removing progressMsg stops the self-rescheduling tick.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (connected) {
            unbindService(serviceConnection)
        }
        controllerFuture?.let { MediaController.releaseFuture(it) }
        controllerFuture = null
        callbacks.forEach(WeakReference<PlaybackCallback>::clear)
        callbacks.clear()
        handler.removeMessages(progressMsg)
    }

    /**
     * There are three singleton modes. RepeatAll and RepeatAllWithShuffle share rank 2 and differ
     * only in shuffled, and equality is decided by type alone.
     */
    sealed class RepeatMode private constructor(
        val shuffled: Boolean, val rank: Int
    ) {
        object RepeatAllWithShuffle : RepeatMode(true, 2) {
            val instance: RepeatAllWithShuffle
                get() = this

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is RepeatAllWithShuffle
            }

            override fun hashCode(): Int {
                return 702308489
            }

            override fun toString(): String {
                return "RepeatAllWithShuffle"
            }
        }

        object RepeatAll : RepeatMode(false, 2) {
            val instance: RepeatAll
                get() = this

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is RepeatAll
            }

            override fun hashCode(): Int {
                return -2042223510
            }

            override fun toString(): String {
                return "RepeatAll"
            }
        }


        object RepeatOne : RepeatMode(false, 1) {
            val instance: RepeatOne
                get() = this

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is RepeatOne
            }

            override fun hashCode(): Int {
                return -2042210001
            }

            override fun toString(): String {
                return "RepeatOne"
            }
        }
    }


    /**
     * Runs on the main looper, since the handler is built on it, and always returns true, so each
     * message counts as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            NONE -> {
                // obj must be a BedTimeSetting, or the cast throws. A positive duration is stored
                // as both total and remaining in milliseconds, which the tick lowers by 1000; a
                // duration of zero or less ends the timer at once.
                val setting = msg.obj as BedTimeSetting
                val bedTime = setting.duration
                if (bedTime > 0) {
                    val remaining = bedTime
                    val data = BedTimeStore(remaining, remaining)
                    launchOnIo {
                        val serialized = data.serialize()
                        MyApplication.putGlobalString("bed_time", serialized)
                    }
                }
                else {
                    handler.sendEmptyMessage(bedTimeFinishedMsg)
                }
            }

            bedTimePauseMsg -> {
                // Timer expiry clears the stored state, notifies listeners, and then pauses
                // playback.
                MyApplication.putGlobalString("bed_time", "")
                callbacks.forEach { it.get()?.onBedTimeFinished() }
                this@MediaControlService.withController {
                    it.pause()
                }
            }

            bedTimeFinishedMsg -> {
                // Clears the stored timer and notifies listeners without pausing, as on the
                // zero-duration path.
                MyApplication.putGlobalString("bed_time", "")
                callbacks.forEach { it.get()?.onBedTimeFinished() }
            }

            progressMsg -> {
                // Missing values default to 0, and listeners are told only when the position or
                // duration changed since the last tick.
                val position = this@MediaControlService.controllerFuture?.get()?.currentPosition ?: 0
                val duration = this@MediaControlService.controllerFuture?.get()?.duration ?: 0
                if (position != lastPosition || duration != lastDuration) {
                    lastPosition = position
                    lastDuration = duration
                    callbacks.forEach { it.get()?.onPositionChanged(position, duration) }
                }
                // A blank string means no sleep timer is running.
                val s = MyApplication.getGlobalString("bed_time")
                if (s.isNotBlank()) {
                    // The sleep timer only counts down while playing.
                    launchOnMain {
                        val bedTime = BedTimeStore(0, 0)
                        bedTime.deserialize(s)
                        if (isPlaying2) {
                            // For example, with 1500 ms remaining, one playing tick leaves 500 ms,
                            // which is saved and reported. The next playing tick reaches -500,
                            // which sends bedTimePauseMsg instead.
                            bedTime.bedTimeRemaining -= 1000
                        }
                        if (bedTime.bedTimeRemaining <= 0) {
                            handler.sendEmptyMessage(bedTimePauseMsg)
                        }
                        else {
                            MyApplication.putGlobalString("bed_time", bedTime.serialize())
                            callbacks.forEach { it.get()?.onBedTimeRemainingChanged(bedTime.bedTimeRemaining) }
                        }
                    }
                }
                // The tick reschedules itself, so once started it runs every second until
                // onDestroy removes it.
                handler.sendEmptyMessageDelayed(progressMsg, 1000)
            }

            repeatFragmentMsg -> {
                // Start and end arrive as Int message arguments in milliseconds. The jump to start
                // happens immediately, and any pending position check is replaced by one that
                // starts right away.
                val start = msg.arg1.toLong()
                val end = msg.arg2.toLong()
                this@MediaControlService.seekTo(start)
                Log.d("MediaControlService", "repeatFragment: ${formatDuration(start)}-${formatDuration(end)} ")
                handler.removeMessages(checkPositionMsg)
                handler.sendMessage(
                    handler.obtainMessage(
                        checkPositionMsg,
                        start.toInt(),
                        end.toInt()
                    )
                )
            }

            checkPositionMsg -> {
                val start = msg.arg1.toLong()
                val end = msg.arg2.toLong()
                // This repeats every second while the controller is available and stops once it is
                // not. With start 30000 and end 45000, a reading of 45200 seeks back to 30000, so
                // playback may overshoot the end by up to a second.
                val r = this@MediaControlService.withController { Pair(it.currentPosition, it.duration) }
                if (r != null) {
                    if (r.first >= end) {
                        Log.d("MediaControlService", "checkPositionAndPause: ${formatDuration(r.first)} -- ${formatDuration(end)} ")
                        seekTo(start)
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(checkPositionMsg, start.toInt(), end.toInt()), 1000)
                }
            }

        }
        return true
    }

    init {
        // These run before onCreate. The handler uses this service as its callback, so every
        // message is handled by handleMessage on the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        binder = MediaControlBinder()
        handler = Handler(Looper.getMainLooper(), this)
    }
}
