package app.player.ui2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import app.image.formatDuration
import app.model.BedTimeSetting
import app.player.getAlbum
import app.player.getArtist
import app.player.getDataPath
import app.player.getTitle
import app.player.ui.ControlBinding
import app.player.ui.ItemBinder
import app.player.ui.PlaybackUpdater
import app.player.ui.ViewUpdateHandler
import app.report.ActionDispatcher
import app.report.HourlyTrendOrSpeedTask
import app.report.StringKvDeleteBlock
import app.report.StringKvLookupBlock
import app.viewmodel.AlbumRepository
import app.queue.AudioListFragment
import app.report.StringKvSearchBlock
import app.tags.EditableTitle
import app.ui.binding.PlayerBinding2
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.visualizer.VisualizerFragment
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import animation2.fadeIn
import animation2.fadeOut
import animation2.resolveThemeColor
import animation2.withAlpha
import app.viewmodel.ActionViewModel
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import animation2.fadeOutAndHide
import animation2.hide
import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lyric.LyricFragment
import playback.AddAndPlayItem
import playback.PlaylistPreparer
import java.util.UUID

/**
 * The now-playing page: title, cover, progress and controls of the track that MediaControlService
 * plays, the queue panel, and the restore or start of a list from the playback state. This class
 * is the modern theme; PlayerFragment (classic) and NowPlayingFragment (compact) change the layout.
 */
open class AudioPlaybackFragment : AbsAudioPlaybackFragment() {
    var binding: PlayerViews? = null
    val playbackViewModel: PlaybackViewModel by activityViewModels()
    val infoViewModel: SettingsViewModel by activityViewModels()

    /** The item the service was playing when the page connected, for the restore of the list. */
    var currentMediaItem: MediaItem? = null
    var servicePersistPosition: Long? = null

    /** The playback state the page last handed to the player; its later saves are not played again. */
    var restoredState: Any? = null
    val settingsViewModel: ActionViewModel by activityViewModels()
    val albumRepository: AlbumRepository by activityViewModels()

    /** The queue panel shows. */
    var queueOpened = false

    /** The lyric panel shows. */
    var queueShown = false
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            playbackViewModel.dispatchAction(if (queueOpened) PlayerAction.HidePlaybackQueue else PlayerAction.HideLRC)
        }
    }

    open fun getCoverRatio(): Float = 0.6f

    override fun createContent(container: FrameLayout): View =
        PlayerBinding2.inflate(layoutInflater, container, false).let {
            binding = FullPlayerViews(it)
            // The page's more button opens the track menu.
            it.root.findViewById<View>(R.id.ivMore).setOnClickListener(PlaybackSettingsClickListener(this))
            it.root
        }

    override fun initViews() {
        val binding = binding ?: return
        // A long press on the title, artist or album shows the playing file's info sheet.
        listOfNotNull(binding.titleText, binding.artistText, binding.albumText).forEach { it.setOnLongClickListener(AudioInfoLongClickListener(this)) }
        binding.playButton?.setOnClickListener { binder?.service?.withController { if (it.isPlaying) it.pause() else it.play() } }
        binding.prevButton?.setOnClickListener { binder?.seekToPrevious() }
        binding.nextButton?.setOnClickListener { binder?.seekToNext() }
        binding.playModeButton?.setOnClickListener { playbackViewModel.setPlayMode(nextRepeatMode(playbackViewModel.playMode.value)) }
        binding.queueIcon?.setOnClickListener { showOrHidePlaybackQueueFragment() }
        binding.queueIcon?.setOnLongClickListener(LongPressListener(this))
        binding.moreButton?.setOnClickListener { showOrHideLrcFragment() }
        binding.backButton?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The favourite button puts the playing song into the favourites or takes it out, and shows which.
        binding.likeButton?.setOnClickListener { albumRepository.toggleFavourite(playbackViewModel.currentMediaItem.value, StringKvDeleteBlock(this, 1)) }
        binding.seekProgress?.setOnProgressChangedListener(ProgressUpdateListener(this))
        binding.seekProgress?.setOnProgressViewTouchListener(ProgressSeekListener(this))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        showBottomFragments()
        // The queue and the lyric page wait hidden over the page until their buttons show them.
        if (view?.findViewById<View>(R.id.panelContainer) != null && childFragmentManager.findFragmentByTag(QUEUE) == null) {
            val queue = AudioListFragment()
            val lyrics = LyricFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.panelContainer, queue, QUEUE).hide(queue)
                .add(R.id.panelContainer, lyrics, LRC).hide(lyrics)
                .commit()
        }
    }

    /** Adds the page's panels below the cover: the compact and classic pages put their album card there. */
    open fun showBottomFragments() {}

    /** Shows or hides the queue ([QUEUE]) or the lyric page ([LRC]) over the page; one of them shows at a time. */
    private fun showPanel(tag: String, show: Boolean) {
        val panel = childFragmentManager.findFragmentByTag(tag) ?: return
        val other = childFragmentManager.findFragmentByTag(if (tag == QUEUE) LRC else QUEUE)
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
            if (show) show(panel).also { other?.let(::hide) } else hide(panel)
        }.commit()
        if (show) {
            queueOpened = tag == QUEUE
            queueShown = tag == LRC
        } else if (tag == QUEUE) queueOpened = false else queueShown = false
        updateBackPressCallback()
        view?.findViewById<View>(R.id.panelContainer)?.isVisible = queueOpened || queueShown
    }

    override fun initData() {
        playbackViewModel.playMode.observe(viewLifecycleOwner) { PlaybackUpdater(this, 2).invoke(it) }
        // Each track's favourite state reaches the favourite button; the play state the play button.
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner, ObserverAdapter(ViewUpdateHandler(this, 4)))
        // A tap on the artist opens the artist's songs.
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner, ObserverAdapter(ItemBinder(this, 1)))
        playbackViewModel.isPlaying.observe(viewLifecycleOwner, ObserverAdapter(ControlBinding(this, 4)))
        playbackViewModel.bedTimeSetting.observe(viewLifecycleOwner) { holder ->
            if (holder.consumed) return@observe
            holder.consumed = true
            val service = binder?.service ?: return@observe
            service.handler.sendMessage(service.handler.obtainMessage(MediaControlService.NONE, holder.state))
            playbackViewModel.selectedDurationMs.value = holder.state.duration
        }
        // The chosen speed goes to the player; the speed sheet keeps it in the playback state.
        playbackViewModel.playbackSpeed.observe(viewLifecycleOwner, ObserverAdapter(HourlyTrendOrSpeedTask(this, 1)))
        playbackViewModel.playbackPitch.observe(viewLifecycleOwner) { PitchChangeHandler(this).invoke(it) }
        // The "ignore audio focus" setting (SettingsViewModel.allAudio) decides whether the player handles audio focus.
        infoViewModel.allAudio.observe(viewLifecycleOwner, AudioAttributesObserver(this))
        // The A-B repeat sheet's chosen segment loops in the service; null stops it.
        playbackViewModel.durationRange.observe(viewLifecycleOwner, ObserverAdapter(PlaybackRangeListener(this)))
        // The track's ReplayGain text sets the loudness gain.
        playbackViewModel.lyricsDisplay.observe(viewLifecycleOwner, VolumeTextListener(this))
        // The track's lyrics go to the player service, which keeps the line at the playing position.
        playbackViewModel.statusText.observe(viewLifecycleOwner, LyricObserver(this))
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { collectPlayerEvents() } }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { collectPlaybackState() } }
        // The visualizer sheet's switch shows the visualizer (VisualizerFragment, in the style chosen there) above the progress bar.
        infoViewModel.visualizer.observe(viewLifecycleOwner) { on ->
            view?.findViewById<View>(R.id.visualizerContainer)?.isVisible = on
            val shown = childFragmentManager.findFragmentByTag(VISUALIZER)
            if (on && shown == null) childFragmentManager.beginTransaction().add(R.id.visualizerContainer, VisualizerFragment(), VISUALIZER).commit()
            if (!on && shown != null) childFragmentManager.beginTransaction().remove(shown).commit()
        }
    }

    /** Plays [audioList] from [index]; [append] keeps the playing item and rebuilds the queue around it. */
    fun playAudioList(audioList: List<AudioMediaEntity>, index: Int, playWhenReady: Boolean, position: Long, speed: Float, append: Boolean) {
        val service = binder?.service ?: return
        // prepare() reads the skip settings from the database, which Room does not open on the main thread.
        lifecycleScope.launch(Dispatchers.IO) { PlaylistPreparer(service, audioList, speed, index, append, playWhenReady, position).prepare() }
    }

    fun showOrHidePlaybackQueueFragment() {
        playbackViewModel.dispatchAction(if (queueOpened) PlayerAction.HidePlaybackQueue else PlayerAction.ShowPlaybackQueue)
    }

    fun showOrHideLrcFragment() {
        playbackViewModel.dispatchAction(if (queueShown) PlayerAction.HideLRC else PlayerAction.ShowLRC)
    }

    fun accentColor(): Int = requireContext().resolveThemeColor(androidx.appcompat.R.attr.colorPrimary)

    private fun updateBackPressCallback() {
        backPressCallback.isEnabled = queueOpened || queueShown
    }

    /**
     * Only ShowProgressBarParticlesChanged is handled. The setting is read again on each emission,
     * so the seek bar follows its current value.
     */
    private suspend fun collectPlaybackState() {
        settingsViewModel.actions.collect { actions ->
            when (actions) {
                UiEvent.ShowProgressBarParticlesChanged -> {
                    binding?.seekProgress?.setShowParticles(AppSettings.showProgressBarParticles.value)
                }
                else -> {}
            }
        }
    }

    override fun onControllerReady() {
        val binder = binder ?: return
        // The service's own item and position count for the restore at start only: a tracks change reports the
        // controller ready again, and a list tapped later plays from its own index.
        if (restoredState == null) {
            currentMediaItem = binder.currentMediaItem
            servicePersistPosition = binder.service.withController { it.currentPosition }
        }
        binder.service.withController { onIsPlayingChanged(it.playWhenReady) }
        binder.currentMediaItem?.let { onMediaItemChanged(it) }
        // The last list, or one that a screen asked to play, goes to the player once it is ready.
        playbackViewModel.audioPlaybackStateLive.removeObservers(this)
        playbackViewModel.audioPlaybackStateLive.observe(this, PlaybackRestoreObserver(this))
        // The settings that go to the player service once the page is bound: replay gain (the equalizer flag and the
        // loudness helper), skip silence, and lyrics while any status-bar lyric switch is on.
        infoViewModel.replayGain.removeObservers(this)
        infoViewModel.replayGain.observe(this) { GainChangeHandler(this).invoke(it) }
        infoViewModel.replayGain.observe(this, ObserverAdapter(ActionDispatcher(this, 3)))
        infoViewModel.discNumber.removeObservers(this)
        infoViewModel.discNumber.observe(this, ObserverAdapter(StringKvLookupBlock(this, 2)))
        statusBarLyric.removeObservers(this)
        statusBarLyric.observe(this, ObserverAdapter(StringKvSearchBlock(this, 2)))
    }

    private val statusBarLyric by lazy { infoViewModel.settingsStore.map { it.mediaSessionLyric || it.superLyric || it.lyricon || it.lyricGetter } }

    override fun onMediaItemChanged2(mediaItem: MediaItem?) {
        // A new play of a track: the time counted so far goes to the last one, later ticks to a new key.
        playbackViewModel.stopTicker()
        playbackViewModel.currentTrackKey = UUID.randomUUID().toString()
        playbackViewModel.currentMediaItem.value = mediaItem ?: return
        if (playbackViewModel.isPlaying.value == true) playbackViewModel.startTicker()
        binding?.titleText?.text = mediaItem.getTitle()
        binding?.artistText?.text = mediaItem.getArtist()
        binding?.albumText?.text = mediaItem.getAlbum()
        val state = playbackViewModel.audioPlaybackState.value ?: return
        val index = state.audioList.indexOfFirst { it.sameWith(mediaItem) }
        if (index >= 0 && index != state.playbackIndex) {
            state.playbackIndex = index
            playbackViewModel.audioPlaybackState.save()
        }
    }

    private var lyricsJob: Job? = null
    private var coverJob: Job? = null

    override fun bindTrackInfo(media: EditableTitle, mediaItem: MediaItem) {
        playbackViewModel.lyricsResult.value = media
        binding?.titleText?.text = media.title.ifBlank { mediaItem.getTitle() }
        binding?.artistText?.text = media.artist.ifBlank { mediaItem.getArtist() }
        binding?.albumText?.text = media.album.ifBlank { mediaItem.getAlbum() }
        // The lyric page, the compact page's lyric view and the share sheet read the track's lyrics from statusText:
        // the embedded ones, else a .ttml/.lrc/.txt file beside the audio file (its charset detected);
        // the track keeps them for the AI comments.
        lyricsJob?.cancel()
        lyricsJob = lifecycleScope.launch {
            val lyrics = media.lyrics.ifBlank {
                withContext(Dispatchers.IO) {
                    findLyricFile(this@AudioPlaybackFragment, mediaItem.getDataPath())?.let { readTextFile(this@AudioPlaybackFragment, it) }
                } ?: ""
            }
            media.lyrics = lyrics
            playbackViewModel.statusText.value = lyrics.ifBlank { getString(R.string.no_lyric) }
        }
        val art = media.pictureData
        coverJob?.cancel()
        coverJob = lifecycleScope.launch {
            val cover = art?.let { withContext(Dispatchers.IO) { BitmapFactory.decodeByteArray(it, 0, it.size) } }
            if (cover != null) ScaleBitmapJob(cover, this@AudioPlaybackFragment).run() else LoadDefaultBitmapJob(this@AudioPlaybackFragment).run()
        }
    }

    override fun setCoverBitmaps(coverBitmap: Bitmap, domainRgb: Bitmap) {
        binding?.coverImage?.setImageBitmap(domainRgb)
        binding?.blurCover?.setImageBitmap(coverBitmap)
        applyThemeColor(getThemeColors(MyApplication.getInstance().isNightMode(), coverBitmap).first)
    }

    /** Colours the texts and buttons of the page with the cover's theme colour. */
    open fun applyThemeColor(color: Int) {
        playbackViewModel.themeColor.value = color
        val text = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
        binding?.mask?.setBackgroundColor(color.withAlpha(160))
        listOfNotNull(binding?.titleText, binding?.artistText, binding?.albumText, binding?.elapsedText, binding?.durationText)
            .forEach { it.setTextColor(text) }
        // The favourite button (the compact page's more button) keeps the tint of its song's state (updateLrcButton).
        listOfNotNull(binding?.prevButton, binding?.nextButton, binding?.playModeButton, binding?.queueIcon, binding?.moreButton, binding?.backButton)
            .filter { it !== binding?.likeButton }.forEach { it.imageTintList = ColorStateList.valueOf(text) }
        binding?.seekProgress?.progressColor = text
        binding?.seekProgress?.backColor = text.withAlpha(80)
    }

    /** Shows whether the playing track is a favourite. */
    open fun updateLrcButton(hasLrc: Boolean) {
        binding?.likeButton?.imageTintList = if (hasLrc) ColorStateList.valueOf(Color.parseColor("#FF6A6A")) else null
    }

    override fun shouldShowCover(): Boolean = binding?.coverImage != null

    override fun isPlayerReady(): Boolean = binder?.service?.withController { true } == true

    override fun showAudioDevice(deviceName: Pair<Int, String?>?) {
        binding?.timeText?.text = deviceName?.second ?: ""
    }

    override fun onAudioDeviceRemoved() {
        refreshAudioDevice()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playbackViewModel.isPlaying.value = isPlaying
        if (isPlaying) playbackViewModel.startTicker() else playbackViewModel.stopTicker()
        binding?.playButton?.let { it.startRipple(it.width / 2f, it.height / 2f) }
    }

    override fun onProgressChanged(current: Long, total: Long) {
        binding?.seekProgress?.max = total
        binding?.seekProgress?.progress = current
        binding?.elapsedText?.text = formatDuration(current)
        binding?.durationText?.text = formatDuration(total)
    }

    override fun onPositionChanged(position: Long, duration: Long) {
        playbackViewModel.playbackPosition.value = Pair(position, duration)
        playbackViewModel.elapsedTime.value = position
        val state = playbackViewModel.audioPlaybackState.value ?: return
        state.playbackPosition = position
        playbackViewModel.saveAlbumHistory()
        // The position is written at most every five seconds while playing.
        if (System.currentTimeMillis() - playbackViewModel.lastSaveTime >= 5000L) {
            playbackViewModel.lastSaveTime = System.currentTimeMillis()
            playbackViewModel.audioPlaybackState.save()
        }
    }

    override fun onBedTimeStarted() {
        playbackViewModel.bedTimeRemaining.value = playbackViewModel.selectedDurationMs.value
    }

    override fun onBedTimeRemainingChanged(remaining: Long) {
        playbackViewModel.bedTimeRemaining.value = remaining
    }

    override fun onBedTimeFinished() {
        playbackViewModel.bedTimeRemaining.value = -1L
        playbackViewModel.selectedDurationMs.value = -1L
    }

    override fun onFftData(byteArray: ByteArray?) {
        byteArray?.let { view?.post(FftDataUpdater(this, it)) }
    }

    override fun onWaveformData(byteArray: ByteArray?) {
        byteArray?.let { bytes -> view?.post { playbackViewModel.waveformData.value = bytes } }
    }

    override fun onPlayerError(error: PlaybackException?) {
        Toast.makeText(requireContext(), error?.message ?: getString(R.string.error_song_title), Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs as long as the calling coroutine. Branches that go through binder or binding use safe
     * calls, so they do nothing while those are null.
     */
    private suspend fun collectPlayerEvents() {
        playbackViewModel.actionFlow.collect { action ->
            when (action) {
                is PlayerAction.SeekMediaItemByAudioMedia -> {
                    binder?.seekToMediaEntity(action.audioMediaEntity)
                }
                is PlayerAction.ShowAudioControl -> {
                    binding?.controlsLayout?.let {
                        if (!it.isVisible) {
                            fadeIn(it, 0L, 7)
                        }
                    }
                }
                is PlayerAction.HideAudioControl -> {
                    binding?.controlsLayout?.let {
                        if (it.isVisible) {
                            hide(it)
                        }
                    }
                }
                is PlayerAction.SeekAndResume -> {
                    // Negative times are dropped. Play is requested only when the service reports
                    // it is not already playing.
                    if (action.position >= 0) {
                        seekToPosition(action.position)
                        val currentBinder = binder
                        if (currentBinder != null && !MediaControlService.isPlaying2(currentBinder.service)) {
                            currentBinder.service.controllerFuture?.let {
                                // The controller is a future. get() is called only after it has
                                // completed without being cancelled, so it never waits; while it
                                // is pending, play is skipped.
                                if (it.isDone && !it.isCancelled) {
                                    it.get()?.play()
                                }
                            }
                        }
                    }
                }
                is PlayerAction.PlayOrPause -> {
                    binder?.service?.withController { if (it.isPlaying) it.pause() else it.play() }
                }
                is PlayerAction.SeekTo -> {
                    if (action.position >= 0) {
                        seekToPosition(action.position)
                    }
                }
                is PlayerAction.SeekToNextMediaItem -> {
                    binder?.seekToNext()
                }
                is PlayerAction.AddAudioAndSeekTo -> {
                    // Entries are matched by their data field, so asking for the same source twice
                    // jumps to it instead of adding a duplicate.
                    val existingAudios = playbackViewModel.audioPlaybackState.value?.audioList
                    if (existingAudios?.any {
                            it.data == action.audioMediaEntity.data
                        } == true) {
                        // Already queued: jump to it and start playback
                        binder?.seekToMediaEntity(action.audioMediaEntity)
                        binder?.service?.controllerFuture?.let {
                            if (it.isDone && !it.isCancelled) {
                                it.get()?.play()
                            }
                        }
                        // Ends handling of this emission only; the collector keeps receiving later
                        // events.
                        return@collect
                    }
                    // Add the audio to the existing list
                    existingAudios?.add(action.audioMediaEntity)

                    binder?.service?.withController(AddAndPlayItem(action.audioMediaEntity))
                    // Shown even when binder is null and no play request was sent. requireContext
                    // throws if the fragment is no longer attached.
                    Toast.makeText(
                        requireContext(),
                        MyApplication.getInstance().getString(R.string.added_to_queue),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is PlayerAction.StopPlayback -> {
                    binder?.stop()
                }
                is PlayerAction.RemoveAudioFromPlayer -> {
                    // The queue drops the rows itself; the player and the saved list drop the songs here.
                    val paths = action.audioMediaEntityList.map { it.data }.toSet()
                    playbackViewModel.audioPlaybackState.value?.let { state ->
                        state.audioList.removeAll { it.data in paths }
                        playbackViewModel.audioPlaybackState.save()
                    }
                    binder?.service?.withController { controller ->
                        for (i in controller.mediaItemCount - 1 downTo 0) {
                            if (controller.getMediaItemAt(i).getDataPath() in paths) controller.removeMediaItem(i)
                        }
                    }
                }
                is PlayerAction.ShowPlaybackQueue, is PlayerAction.ShowPlaybackQueueInitial -> showPanel(QUEUE, true)
                is PlayerAction.HidePlaybackQueue -> showPanel(QUEUE, false)
                is PlayerAction.ShowLRC -> showPanel(LRC, true)
                is PlayerAction.HideLRC -> showPanel(LRC, false)
                else -> {}
            }
        }
    }

    companion object {
        const val QUEUE = "queue"
        const val LRC = "lrc"
        const val VISUALIZER = "visualizer"

        /** RepeatAll, then RepeatOne, then RepeatAllWithShuffle, then RepeatAll again. */
        fun nextRepeatMode(mode: MediaControlService.RepeatMode?): MediaControlService.RepeatMode = when (mode) {
            MediaControlService.RepeatMode.RepeatAll -> MediaControlService.RepeatMode.RepeatOne
            MediaControlService.RepeatMode.RepeatOne -> MediaControlService.RepeatMode.RepeatAllWithShuffle
            else -> MediaControlService.RepeatMode.RepeatAll
        }
    }
}

/**
 * Lets a plain (T?) -> Unit lambda act as a LiveData Observer. Each value is forwarded unchanged,
 * null included.
 */
class LiveDataObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        function(value)
    }
}

/**
 * Wraps the fragment call as a () -> Unit so it can be stored and passed as a callback.
 */
class OpenQueueAction(private val receiver: AudioPlaybackFragment) : () -> Unit {
    override fun invoke() {
        receiver.showOrHideLrcFragment()
    }
}

class CloseQueueAction(private val receiver: AudioPlaybackFragment) : () -> Unit {
    override fun invoke() {
        receiver.showOrHidePlaybackQueueFragment()
    }
}
