/*
 * Holds the player screen's state as LiveData fields for the UI, keeps the saved queue and the
 * repeater settings in two PersistentStore instances, and passes player commands to collectors
 * through a shared flow. While playback runs, startTicker posts progressTicker on the main looper
 * every second. Each 15 s of play becomes an event_tick report, which is written to the cache
 * database on the IO dispatcher; stopTicker ends the loop. Lyrics are stripped of word timestamps
 * and turned into two prompts for an AiAnalysisCallback, while analyzeFavorites sends its own
 * request and stores the reply in settings. On creation, the init block compares the app's signing
 * certificate digest with a value read from SecureConfig.
 */
package app.viewmodel

import app.settings.handlers.MultiActionLambda
import ai.service.AiRequestState
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.tags.EditableTitle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import ai.request.AiRequestOptions
import config.SecureConfig
import app.image.PaletteColorSet
import app.image.DayRange
import app.player.getAlbum
import app.player.getAlbumArtist
import app.player.getNotFormatArtistName
import app.player.getTitle
import app.player.ui2.PlayerAction
import app.report.AudioReportData
import app.sort.AiAnalysisCallback
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.store.AudioPlaybackStateStore
import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterSettings
import ink.trantor.coneplayer.ui.quickitem.tag.TagEntity
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import app.model.BedTimeSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import playback.PlaybackStateHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import serializer.AiRequestCall
import serializer.AiRequestFactory

/**
 * 播放控制ViewModel
 * 管理播放状态、歌词显示和播放控制
 *
 */
class PlaybackViewModel : ViewModel(){
    /**
     * Loaded from key_audio_playback_state. After deserializing, playWhenReady is forced to false,
     * so a restored queue is ready but does not start playing by itself.
     */
    val audioPlaybackState = PersistentStore("key_audio_playback_state",
        ArtworkUtils.state(), viewModelScope, 5000L) {
        val data = AudioPlaybackStateStore()
        data.deserialize(it)
        data.apply {
            this.playWhenReady = false
        }
    }
    /**
     * Uses the same loading pattern for the repeater settings, but returns the deserialized value
     * unchanged, and passes 0L where the playback store passes 5000L.
     */
    val repeaterSettings = PersistentStore("key_repeater_settings",
        ArtworkUtils.state(), viewModelScope, 0L) {
        val data = RepeaterSettings()
        data.deserialize(it)
        data
    }
    /**
     * Each new value of audioPlaybackState switches this LiveData to the one built by
     * PlaybackStateLiveDataMapper, so observers receive holder-wrapped states rather than the raw
     * store.
     */
    val audioPlaybackStateLive: LiveData<PlaybackStateHolder<AudioPlaybackStateStore>> = audioPlaybackState.switchMap(
        PlaybackStateLiveDataMapper()::invoke)
    /**
     * Session key stamped on tick reports; while it is blank, recordTickEvent writes nothing.
     */
    var currentTrackKey:String = ""
    val playMode = MutableLiveData<MediaControlService.RepeatMode>()
    /**
     * With no replay, actions emitted while nothing collects are not kept. When collectors are
     * present, five extra slots let emit return without waiting for slow collectors until those
     * slots fill.
     */
    val actionFlow = MutableSharedFlow<PlayerAction>(extraBufferCapacity = 5)
    /** 当前播放媒体项 */
    val currentMediaItem = MutableLiveData<MediaItem>()
    /** 专辑封面图片 */
    val albumArt = MutableLiveData<Bitmap>()
    /** 状态文本 */
    val statusText = MutableLiveData(ArtworkUtils.getStringById(R.string.not_play))
    /** 是否正在播放 */
    val isPlaying = MutableLiveData(false)
    /** 播放位置（位置, 持续时间） */
    val playbackPosition = MutableLiveData<Pair<Long, Long>>()
    /** 播放速度 */
    val playbackSpeed = MutableLiveData(1.0f)
    /** 音调 */
    val playbackPitch = MutableLiveData(1.0f)
    /** 已播放时间（毫秒） */
    val elapsedTime = MutableLiveData<Long>()
    /** 定时停止设置 */
    val bedTimeSetting = MutableLiveData<PlaybackStateHolder<BedTimeSetting>>()
    /** 定时停止剩余时间，-1 为未开启 */
    val bedTimeRemaining = MutableLiveData(-1L)
    /** 定时停止选中的时长 */
    val selectedDurationMs = MutableLiveData(-1L)
    /** 取色 */
    val lyricsState = MutableLiveData<PaletteColorSet>()
    /**
     * Receives an index from updateRepeatMode, either currentIndex or pendingIndex, not a
     * RepeatMode value.
     */
    val repeatMode = MutableLiveData<Int>()
    val tags = MutableLiveData<List<TagEntity>>()
    /** 歌词解析结果 */
    val lyricsResult = MutableLiveData<EditableTitle>()
    /**
     * Derived from lyricsResult: each new EditableTitle is passed through ItemValueMapper before
     * display.
     */
    val lyricsDisplay = lyricsResult.map(ItemValueMapper()::invoke)
    /** 歌词封面数据 */
    val artworkBytes = MutableLiveData<ByteArray?>()
    /** 封面缩略图数据 */
    val artworkThumbnail = MutableLiveData<ByteArray?>()
    /** 频谱与波形数据 */
    val fftData = MutableLiveData<ByteArray>()
    val waveformData = MutableLiveData<ByteArray>()
    /** 播放页主题色 */
    val themeColor = MutableLiveData<Int>()
    /** 播放页展开比例与状态（PageSnapListener 写入） */
    val slideOffset = MutableLiveData<Float>()
    val slideState = MutableLiveData<Int>()
    /** 屏幕方向与播放页布局 */
    val rotationState = MutableLiveData<Int>()
    val layoutMode = MutableLiveData<Int>()
    /** 播放状态 */
    val playbackState = MutableLiveData<Int>()
    /** 音量 */
    val volume = MutableLiveData<Float>()
    val queueSections = MutableLiveData<List<Pair<DayRange, List<AudioReportData>>>>()
    val durationRange = MutableLiveData<Pair<Long, Long>>()
    val selectedIndex = MutableLiveData<Int>()
    /** 当前歌曲来源列表名 */
    val sourceName = MutableLiveData<String>()
    /**
     * Bound to the main looper, so progressTicker runs and reads LiveData values on the UI thread.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private var currentIndex : Int = -1
    /**
     * Nullable and starts at -1. updateRepeatMode uses it only when it is not null and otherwise
     * falls back to currentIndex.
     */
    private var pendingIndex : Int? = -1

    /** 播放进度节拍记录相关字段 */
    private var nextTickTime: Long = -1L
    /**
     * 15 000 ms: the play time credited per tick report and the wait until the next one is due.
     */
    private val tickIntervalMs: Long = 15L * 1000L

    private val progressTicker = object : Runnable {
        override fun run() {
            // Reschedules itself before checking any state, so the one-second loop keeps running
            // while paused; only removeCallbacks in stopTicker ends it.
            mainHandler.postDelayed(this, 1000L)
            // While paused, the second passes without counting, and nextTickTime is left where it
            // was.
            if (isPlaying.value == false) return

            // 播放记录start
            if (System.currentTimeMillis() >= this@PlaybackViewModel.nextTickTime) {
                // 播放间隔：15秒+
                recordTickEvent(this@PlaybackViewModel.tickIntervalMs)
                // 重置 nextTickTime，进行下一个间隔的累计
                this@PlaybackViewModel.nextTickTime = System.currentTimeMillis() + this@PlaybackViewModel.tickIntervalMs
            }
            // 播放记录end
        }
    }

    /**
     * 去除逐字时间标记，每行只保留第一个行时间标签
     */
    fun stripWordTimestamps(lrc: String): String {
        // Removes inline word stamps such as <01:02.345>, then keeps, for each line, only its
        // first [mm:ss.SSS] tag followed by the text with all tags removed. For example,
        // "[00:01.000][00:05.000]hi" becomes "[00:01.000]hi". Lines without such a tag pass
        // through unchanged.
        return Regex("<\\d{2}:\\d{2}\\.\\d{3}>").replace(lrc, "").lines().map { line ->
            val regex = Regex("\\[\\d{2}:\\d{2}\\.\\d{3}]")
            val matches = regex.findAll(line).toList()
            if (matches.isNotEmpty()) matches.first().value + regex.replace(line, "") else line
        }.joinToString("\n")
    }

    /**
     * Starts from a fixed resource string and appends a label string plus the value for each
     * non-blank field, in the order title, artist, album, lyrics. Blank fields add nothing, so
     * all-blank input yields only the opening text.
     */
    private fun buildAnalysisPrompt(artist: String, audioTitle: String, album: String, lrc: String): String {
        val builder = StringBuilder(ArtworkUtils.getStringById(2131951727))
        if (audioTitle.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951729))
            builder.append(audioTitle)
        }
        if (artist.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951725))
            builder.append(artist)
        }
        if (album.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951724))
            builder.append(album)
        }
        if (lrc.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951726))
            builder.append(lrc)
        }
        return builder.toString()
    }

    /**
     * Uses the same field order and labels as buildAnalysisPrompt; only the opening resource
     * string differs, so both prompts carry identical song details.
     */
    fun buildReviewPrompt(artist: String, audioTitle: String, album: String, lrc: String): String {
        val builder = StringBuilder(ArtworkUtils.getStringById(2131951730))
        if (audioTitle.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951729))
            builder.append(audioTitle)
        }
        if (artist.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951725))
            builder.append(artist)
        }
        if (album.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951724))
            builder.append(album)
        }
        if (lrc.isNotBlank()) {
            builder.append(ArtworkUtils.getStringById(2131951726))
            builder.append(lrc)
        }
        return builder.toString()
    }

    /**
     * Does nothing for a blank key. Otherwise the lyrics are stripped once in the view-model
     * scope, and both prompts are handed to callback.onRequest together with the key; the request
     * itself is left to the callback.
     */
    fun analyzeLyrics(apiKey: String, artist: String, audioTitle: String, album: String, lrc: String, callback: AiAnalysisCallback) {
        if (!apiKey.isBlank()) {
            viewModelScope.launch {
                val lyrics = stripWordTimestamps(lrc)
                callback.onRequest(
                    apiKey,
                    buildAnalysisPrompt(artist, audioTitle, album, lyrics),
                    buildReviewPrompt(artist, audioTitle, album, lyrics)
                )
            }
        }
    }

    fun analyzeFavorites(apiKey: String, prompt: String, count: Int, callback: (String?) -> Unit) {
        viewModelScope.launch {
            // Everything below runs on the IO dispatcher, so the callback is invoked off the main
            // thread for progress text, the completion text and error messages alike.
            withContext(Dispatchers.IO) {
                try {
                    // 已有请求进行中时只提示，不再发起新请求
                    val busy = synchronized(AiRequestState) {
                        val wasBusy = !AiRequestState.isIdle
                        AiRequestState.isIdle = false
                        wasBusy
                    }
                    if (busy) {
                        callback(MyApplication.AppComponents.get().getString(2131951667))
                        return@withContext
                    }
                    callback(MyApplication.AppComponents.get().getString(2131951667))
                    AiRequestState.isIdle = false
                    val config = AiRequestOptions(temperature = 0.8, maxTokens = 8192)
                    val client = AiRequestBody(apiKey)
                    val request = AiRequestFactory.create("get-analysis-fav", config, FavAnalysisRequestBuilder(prompt, count))
                    val result = AiRequestCall.execute(client, request, AiRequestConfig.DEFAULT)
                    // The idle flag is restored here on success and in the catch on failure, so a
                    // thrown request does not leave later calls reporting busy.
                    AiRequestState.isIdle = true
                    // A missing or blank first result ends the call quietly: nothing is stored and
                    // no completion callback is sent.
                    val content = result.firstOrNull()?.content?.takeIf { it.isNotBlank() } ?: return@withContext
                    // The reply is kept under AI_Analysis_Fav in the settings DAO.
                    MyApplication.AppComponents.get().getSettingsDao().putString("AI_Analysis_Fav", content)
                    callback(MyApplication.AppComponents.get().getString(2131951666))
                } catch (e: Exception) {
                    AiRequestState.isIdle = true
                    callback(e.message)
                }
            }
        }
    }

    /**
     * Builds one event_tick report from the current media item, the saved list type and name
     * (falling back to -1 and an empty name) and sourceName, which fills the headphone field. The
     * report is then inserted on IO.
     */
    fun recordTickEvent(playTime:Long) {
        if (currentTrackKey.isBlank()) return
        // Without a track key or a current item, nothing is recorded.
        val item = currentMediaItem.value ?: return
        val currentTime = System.currentTimeMillis()
        // Every report is created with id 0L; playTime is the caller's value, which is 15 000 ms
        // when called from progressTicker.
        val report = AudioReportData(
            id = 0L,
            eventName = "event_tick",
            eventDate = currentTime,
            eventSession = currentTrackKey,
            audioTitle = item.getTitle(),
            albumTitle = item.getAlbum(),
            artist = item.getNotFormatArtistName(),
            albumArtist = item.getAlbumArtist(),
            playTime = playTime,
            listType = audioPlaybackState.value?.listType ?: -1,
            listName = audioPlaybackState.value?.listName ?: "",
            genre = item.mediaMetadata.genre?.toString() ?: "",
            headphone = sourceName.value ?: ""
        )
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MyApplication.AppComponents.get().getCacheDao().insertReport(report)
            }
        }
        return
    }
    fun saveAlbumHistory() {
        val currentTime = System.currentTimeMillis()
        // Skips calls within 5 s of the last accepted one. For example, calls at 0 ms and 3000 ms
        // save once, and a call at 5000 ms saves again. Because lastAlbumSaveTime starts at 0, the
        // first call always passes.
        if (currentTime - lastAlbumSaveTime < 5000L) return // 频率限制
        // The timestamp is set before the write is launched, so an accepted call that finds no
        // entity still starts the 5 s window.
        lastAlbumSaveTime = currentTime
        viewModelScope.launch(Dispatchers.IO) {
            // The entity is read on IO; an entity with a blank storeKey is not written.
            val entity = audioPlaybackState.value?.getAlbumHistoryEntity()
            if (entity != null && entity.storeKey.isNotBlank()) {
                MyApplication.AppComponents.get().getSettingsDao().putString(entity.storeKey, entity.serialize())
            }
        }
    }
    /**
     * Delegates to WeekStatsLoader with this view model; it must be called from a coroutine.
     */
    suspend fun reloadWeekdayStats() = WeekStatsLoader(this).load()

    fun setBedTime(bedTime: BedTimeSetting) {
        bedTimeSetting.value = PlaybackStateHolder<BedTimeSetting>(bedTime)
    }
    fun setPlaybackState(audioPlaybackStateStore: AudioPlaybackStateStore){
        audioPlaybackState.value = audioPlaybackStateStore
        // The new list is written at once: until then the saved state was the last list, at its index.
        audioPlaybackState.save()
    }
    /** After a library scan with changes: the queue's songs whose files are gone go to [callback] (MainActivity's prune of the player queue). */
    fun removeMissingAudio(callback: MultiActionLambda) = RemoveMissingAudioLambda(this, callback, ArrayList()).run()
    /**
     * Launched in viewModelScope so callers need not suspend; once the scope is cancelled,
     * dispatched actions are not emitted.
     */
    fun dispatchAction(action:PlayerAction){
        viewModelScope.launch { actionFlow.emit(action) }
    }
    /** Counts play time from now: progressTicker records every 15 s of play until stopTicker. */
    fun startTicker() {
        // The tickerActive guard stops repeated calls from posting progressTicker twice, which
        // would double the tick reports.
        if (tickerActive) return
        tickerActive = true
        // The first report is due 15 s after start, not at once.
        nextTickTime = System.currentTimeMillis() + tickIntervalMs
        mainHandler.post(progressTicker)
    }
    fun stopTicker() {
        tickerActive = false
        mainHandler.removeCallbacks(progressTicker)
        // 在停止前，处理任何未达到间隔阈值的累积时间，并记录
        val remainingTime = nextTickTime - System.currentTimeMillis()
        if (remainingTime >= 1L && remainingTime < tickIntervalMs){// 累积了时间但没达到阈值，记录已累积的时间
           val recordTickTime = tickIntervalMs - nextTickTime
            recordTickEvent(System.currentTimeMillis() + recordTickTime)
        }
        // After this, remainingTime in a repeated stopTicker is far above the interval, so a
        // second stop records nothing.
        nextTickTime = Long.MAX_VALUE // 重置计时器状态
    }
    var lastSaveTime = 0L
    private var lastAlbumSaveTime = 0L
    private var autoPlayEnabled : Boolean = false
    var repeatEnabled : Boolean = false
    private var tickerActive: Boolean = false

    /**
     * 播放指定索引的媒体项
     * @param audioList 音频items
     * @param index 要播放的索引
     * @param playWhenReady 是否准备好后立即播放
     */
    fun playQueue(audioList: List<AudioMediaEntity>, index: Int, playWhenReady: Boolean, startPosition: Long = 0L, listType: Int = -1, listName: String = "", speed:Float = 1f) {
        // An out-of-range index falls back to 0; for an empty list, i is 0 as well.
        val i = if (index in audioList.indices) index else 0
        // toMutableList copies the list, so later changes to the caller's list do not reach the
        // stored state. The chosen play mode carries over to the new list.
        setPlaybackState(AudioPlaybackStateStore(audioList.toMutableList(), i,startPosition, playWhenReady, audioPlaybackState.value?.repeatModeString ?: "RepeatAll", listType = listType, listName = listName, speed = speed))
    }
    fun updateRepeatMode(){
        // pendingIndex is used only when repeat is off, auto-play is on and the value is not null;
        // every other combination publishes currentIndex. Example: repeatEnabled=false,
        // autoPlayEnabled=true and pendingIndex=-1 put -1 into repeatMode.
        if(!repeatEnabled && autoPlayEnabled){
            val index = pendingIndex
            if (index != null) {
                repeatMode.value = index
                return
            }
        }
        repeatMode.value = currentIndex
    }
    fun setPlayMode(mode: MediaControlService.RepeatMode) {
        playMode.value = mode
    }
    /**
     * 切换自动播放状态
     */
    fun setAutoPlayEnabled(enabled: Boolean) {
        // Enabling is ignored while the player is idle, leaving the flag and repeatMode unchanged;
        // disabling always goes through.
        if(playbackState.value == Player.STATE_IDLE && enabled){
            return
        }
        autoPlayEnabled = enabled
        updateRepeatMode()
    }

    /**
     * 校验安装包签名的 SHA-256 指纹，不一致时退出进程
     */
    private fun validate(context: Context, signatureSHA256: String) {
        try {
            val packageName = context.packageName
            val sdkInt = Build.VERSION.SDK_INT
            // From Android P onward, GET_SIGNING_CERTIFICATES with signingInfo.apkContentsSigners
            // is used; older versions use GET_SIGNATURES and the signatures array.
            val packageInfo = if (sdkInt >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }
            val signers = if (sdkInt >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                packageInfo.signatures
            }
            // When no signers come back, nothing is compared and the process keeps running.
            if (signers != null) {
                for (signature in signers) {
                    // Each signer is parsed as an X.509 certificate, and its SHA-256 digest is
                    // formatted as colon-separated upper-case hex pairs (bytes 0x0A, 0xFF give
                    // "0A:FF"). That string is compared with the expected value, and any mismatch
                    // ends the process with exit code -1.
                    val certificate = CertificateFactory.getInstance("X.509")
                        .generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
                    val md5 = MessageDigest.getInstance("MD5").digest(certificate.encoded)
                    val sha1 = MessageDigest.getInstance("SHA-1").digest(certificate.encoded)
                    val sha256 = MessageDigest.getInstance("SHA-256").digest(certificate.encoded)
                    md5.joinToString(":") { "%02X".format(it) }
                    sha1.joinToString(":") { "%02X".format(it) }
                    if (sha256.joinToString(":") { "%02X".format(it) } != signatureSHA256) {
                        Runtime.getRuntime().exit(-1)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a certificate that fails to parse, is only printed, and the
            // process continues.
            e.printStackTrace()
        }
    }

    /**
     * Key under which SecureConfig holds the fingerprint passed to validate.
     */
    private val KEY_SIGNATURE_SHA256_RELEASE = "s.signature.sha256.release"
    init {
        // Runs once per view-model instance on the IO dispatcher; a missing config value is
        // replaced by an empty string before validate is called.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var key_result = SecureConfig.get(KEY_SIGNATURE_SHA256_RELEASE)
                var key_use = key_result ?: ""
                validate(MyApplication.AppComponents.get(), key_use)
            }
        }
    }
}
