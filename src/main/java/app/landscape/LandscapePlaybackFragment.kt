/*
 * Runs a full-screen landscape playback screen on top of AbsAudioPlaybackFragment. onCreate reads
 * a LandscapePlaybackConfig from the arguments into fields, createContent inflates the layout and
 * sets binding, and initViews reads those fields to set up the lyric view, progress bar, buttons
 * and background, so it needs both to have run first. Player events come back through the
 * overridden callbacks, which keep lyrics, progress text, the album video and the keep-screen-on
 * flag in step. bindTrackInfo sets title and lyrics and starts cover and video loading for a new
 * track. setCoverBitmaps then either extracts a palette or fades the background to the theme
 * surface and recolours the controls through applyThemeColor.
 */
package app.landscape

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

import kotlinx.coroutines.launch

import app.ui.binding.LandscapePlaybackBinding
import app.player.ui2.AbsAudioPlaybackFragment
import app.player.ui2.AlbumArtLoadListener
import app.player.VisualizerType
import app.player.getAlbum
import app.player.getAlbumArtist
import app.player.ui2.FragmentLoadDefaultJob
import app.tags.EditableTitle
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import playback.PlaybackPositionSyncer
import app.playback.ui.SettingsToggleAction
import app.lyrics.render.LyricRenderConfig
import app.lyrics.render.TypefaceUtils
import app.text.findDocumentFile
import app.image.configureClick
import app.image.decodeInBackground
import app.image.extractPalette
import app.image.formatDuration
import ui.font.FontApplier
import animation2.animateTextColor
import animation2.dpIntToPx
import animation2.dpToPxInt
import animation2.fadeIn
import animation2.hide
import animation2.resolveThemeColor
import animation2.visible
import animation2.withAlpha
import animation2.TiltTouchListener

class LandscapePlaybackFragment : AbsAudioPlaybackFragment() {
    /**
     * Assigned only in createContent; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LandscapePlaybackBinding
    /**
     * onCreate overwrites every flag below from the config argument, and the initializers here
     * match the fallbacks it uses when the config or a field is missing.
     */
    private var keepScreenOn = false
    private var showVideo = false
    private var useBlurredBackground = false
    var darkBackground = false
    var showControls = false
    private var showCover = false
    private var showTitle = false
    var themeIndex = 2
    private var fontWeight = 500
    private var useDarkText = false
    private var forceLightText = false
    /**
     * Added to the playback progress before the lyric view scrolls; with progress 10000 and offset
     * 500 the lyrics scroll to 10500.
     */
    private var timeOffset = 0L
    private var scale = 1.0f
    private var lyricAutoScroll = false

    /**
     * Returns the flag onCreate fills from the config's isSimplifiedLyric.
     */
    override fun isPlayerReady(): Boolean = showTitle

    /**
     * Returns the flag onCreate fills from the config's useExternalLyricFirst.
     */
    override fun shouldShowCover(): Boolean = showCover

    override fun initData() {
    }

    /**
     * The lint suppression covers the raw touch listener set on albumView at the end of this
     * block.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() = with(binding) {
        albumView.setCardInitMargin(25.dpToPxInt(resources))
        albumView.setCardRadius(AppSettings.getGlobalCornerRadius() / 3)
        albumView.setCardElevation(10.dpIntToPx(resources))
        title.isSelected = true
        visualizer.visualizerView.fadeIn()
        visualizer.setType(VisualizerType.CLASSIC_BARS)
        // The ratio is multiplied back by 10 below, so a whole weight such as 500 goes to 50f and
        // back to 500.
        val weightRatio = fontWeight / 10f
        val baseType = FontApplier.appTypeface ?: Typeface.DEFAULT
        val weightInt = (10 * weightRatio).toInt()
        // From API 28 the exact weight is kept. Below that, the threshold turns the default 500
        // into bold and 400 into normal.
        val finalTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.withWeight(baseType, weightInt)
        } else {
            // Older releases only offer a normal or a bold style
            Typeface.create(baseType, if (weightInt < 500) Typeface.NORMAL else Typeface.BOLD)
        }
        // lineSpacingMult comes from scale. The two karaoke flags come from useDarkText and
        // forceLightText, which onCreate fills from the config's isKaraokeGradient and
        // isKaraokeRise.
        val finalConfig = LyricRenderConfig(hitLineOffsetYVerticalPercent = 0.3f, textSizePercent = 0.05f, verticalSpacePercent = 0.8f, lineSpacingMult = scale, hitLineScale = 1.1f, secondLineScale = 0.0f, textTypeface = finalTypeface, textPaddingHorizontal = 10.dpIntToPx(resources).toFloat(), isKaraokeGradient = useDarkText, isKaraokeRise = forceLightText, )
        lyricView.setConfig(finalConfig)
        lyricView.setCallback(LyricSeekListener(this@LandscapePlaybackFragment))
        progressView.setShowParticles(AppSettings.showProgressBarParticles.value)
        // Alphas are on a 0–255 scale: the background part is drawn at 80 and the progress part
        // fully opaque.
        progressView.backgroundAlpha = 80
        progressView.progressAlpha = 255
        progressView.setOnProgressChangedListener(ProgressTextUpdater(this@LandscapePlaybackFragment))
        progressView.setOnProgressViewTouchListener(ProgressSeekListener(this@LandscapePlaybackFragment))
        ivNext.configureClick(PlayerClickConfigurer(this@LandscapePlaybackFragment))
        ivPrevious.configureClick(SecondaryClickConfigurer(this@LandscapePlaybackFragment))
        ivPlayback.configureClick(SettingsToggleAction(this@LandscapePlaybackFragment, 1))
        // Finishes the whole hosting activity, not just this fragment.
        ivExit.setOnClickListener { requireActivity().finish() }
        // The background colour is picked only once here. setCoverBitmaps later changes
        // backgroundImage, which is a separate view.
        if (darkBackground) {
            backgroundView.setBackgroundColor(Color.parseColor(blackColorHex))
        } else {
            backgroundView.setBackgroundColor(Color.parseColor(whiteColorHex))
        }
        albumView.setOnTouchListener(TiltTouchListener())
    }

    /**
     * Replays the controller's current state so the screen matches a session that is already
     * running: item, format, playing flag and position. When there is no current item,
     * MediaItem.EMPTY stands in for it.
     */
    override fun onControllerReady() {
        binder?.currentMediaItem?.let { onMediaItemChanged(it) }
        binder?.currentAudioFormat?.let { song ->
            bindTrack(song, binder?.currentMediaItem ?: MediaItem.EMPTY, false)
        }
        binder?.let { onIsPlayingChanged(MediaControlService.isPlaying2(it.service)) }
        // Nothing updates if there is no service or withController yields null. Otherwise the pair
        // is destructured as position and duration.
        binder?.service?.let { it.withController(PlaybackPositionSyncer(it)) }?.let { (position, duration) ->
            if (position >= 0L && duration >= 0L && position <= duration) {
                onProgressChanged(position, duration)
                onPositionChanged(position, duration)
            }
        }
    }

    override fun showAudioDevice(deviceName: Pair<Int, String?>?) {
    }

    override fun onAudioDeviceRemoved() {
    }

    /**
     * Restarts the background shapes and resumes the album video only while the service reports
     * playing. onStop undoes both.
     */
    override fun onResume() {
        super.onResume()
        binding.animatedShapesView.startAnimation()
        if (binder?.let { MediaControlService.isPlaying2(it.service) } == true) {
            binding.albumView.videoView.player?.play()
        }
    }

    override fun onStop() {
        super.onStop()
        binding.animatedShapesView.stopAnimation()
        binding.albumView.videoView.player?.pause()
    }

    override fun onPlayerError(error: PlaybackException?) {
    }

    /**
     * Clears lyrics on every item change; bindTrackInfo supplies the new ones.
     */
    override fun onMediaItemChanged2(mediaItem: MediaItem?) {
        binding.lyricView.reset()
    }

    override fun setCoverBitmaps(
        smallBitmap: Bitmap,
        largeBitmap: Bitmap,
    ) {
        // With the blurred background on, the palette callback gets both bitmaps and takes over
        // colouring. Otherwise the background falls back to theme colours.
        if (useBlurredBackground) {
            smallBitmap.extractPalette(PaletteColorsCallback(this, smallBitmap, largeBitmap))
        } else {
            // The animation is stopped before the view is hidden so it does not keep running
            // unseen.
            binding.animatedShapesView.stopAnimation()
            hide(binding.animatedShapesView)
            applyThemeColor(requireContext().resolveThemeColor(R.attr.colorReversePrimary))
            // coverDrawable holds the last background drawable. When there is one, the background
            // cross-fades from it to the surface colour over 600 ms; on the first call it is set
            // directly.
            val initialDrawable = coverDrawable
            val finalDrawable = ColorDrawable(requireContext().resolveThemeColor(R.attr.colorSurface))
            if (initialDrawable == null) {
                binding.backgroundImage.setImageDrawable(finalDrawable)
            } else {
                val transitionDrawable = TransitionDrawable(arrayOf(initialDrawable, finalDrawable))
                binding.backgroundImage.setImageDrawable(transitionDrawable)
                transitionDrawable.startTransition(600)
            }
            // Stored so the next call fades from this colour.
            coverDrawable = finalDrawable
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        with(binding) {
            if (isPlaying) {
                lyricView.resumeLyric()
            } else {
                lyricView.pauseLyric()
            }
            ivPlayback.isChecked = isPlaying
            if (isPlaying) {
                albumView.videoView.player?.play()
                if (keepScreenOn) {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } else {
                albumView.videoView.player?.pause()
                if (keepScreenOn) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
    }

    /**
     * max is set before progress on every call. The lyric position adds timeOffset, but the bar
     * does not.
     */
    override fun onProgressChanged(progress: Long, duration: Long) {
        with(binding) {
            progressView.max = duration
            progressView.progress = progress
            lyricView.scrollToCurrentLine(progress + timeOffset)
        }
    }

    /**
     * The duration text wraps the formatted duration in the format_total_duration string resource.
     */
    override fun onPositionChanged(position: Long, duration: Long) = with(binding) {
        progressTime.text = formatDuration(position)
        durationTime.text = ArtworkUtils.getFormattedString(R.string.format_total_duration, formatDuration(duration))
    }

    override fun onBedTimeStarted() {
    }

    override fun onBedTimeRemainingChanged(remainingMs: Long) {
    }

    override fun onBedTimeFinished() {
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onFftData(bytes: ByteArray?) {
        with(binding) {
            bytes?.let { visualizer.onFftData(it) }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onWaveformData(bytes: ByteArray?) {
    }

    /**
     * Runs on every bind. Title and lyrics are always refreshed, while cover and video work
     * happens only when the track differs from currentTrack.
     */
    override fun bindTrackInfo(info: EditableTitle, item: MediaItem) {
        with(binding) {
            title.text = ArtworkUtils.getFormattedString(R.string.title_separator, info.title, info.artist)
            // Empty lyrics are replaced by the no_lyric string. The offset is the controller's
            // current position, or 0 without a service, so lyrics start aligned to playback.
            lyricView.setLyric(
                lyric = info.lyrics.takeIf { it.isNotEmpty() } ?: ArtworkUtils.getStringById(R.string.no_lyric),
                offset = binder?.service?.let { it.withController(PlaybackPositionSyncer(it)) }?.first ?: 0L,
                animation = lyricAutoScroll,
                scope = lifecycleScope,
            )
            // Decodes the embedded picture with 20 through AlbumArtLoadListener. Without a
            // picture, FragmentLoadDefaultJob runs instead.
            if (!info.equals(currentTrack)) {
                val mediaCover = info.pictureData
                if (mediaCover != null) {
                    decodeInBackground(lifecycleScope, mediaCover, 20, AlbumArtLoadListener(this@LandscapePlaybackFragment, mediaCover))
                } else {
                    lifecycleScope.launch { FragmentLoadDefaultJob(this@LandscapePlaybackFragment).run() }
                }
            }
            // Releases the previous video before anything new loads, so two videos never play over
            // the same view.
            if (currentTrack == null || !currentTrack!!.equals(info)) {
                albumView.videoView.release()
                if (showVideo) {
                    val folderUri = AppSettings.localVideoCoverFolderUri.value
                    // Looks up the album name plus ".mp4" in the chosen folder; album "Blue" looks
                    // for "Blue.mp4". A local file is preferred and autoplays when the fragment is
                    // visible.
                    val documentFile = requireContext().findDocumentFile(folderUri, item.getAlbum() + ".mp4")
                    if (documentFile != null) {
                        albumView.videoView.loadVideo(documentFile.uri.toString(), isVisible)
                    } else {
                        // The remote URL is a fallback used only when non-blank. It autoplays only
                        // when the fragment is visible and the service reports playing.
                        AppSettings.videoCoverResponse?.getVideoUrl(info.album, item.getAlbumArtist())?.let { url ->
                            if (url.isNotBlank()) {
                                albumView.videoView.loadVideo(url, isVisible && binder?.let { MediaControlService.isPlaying2(it.service) } == true)
                            }
                        }
                    }
                }
                val mediaCover = info.pictureData
                if (mediaCover != null) {
                    // A second decode of the same picture, this time with 1600, feeds
                    // AlbumCoverSetter.
                    decodeInBackground(lifecycleScope, mediaCover, 1600, AlbumCoverSetter(this@LandscapePlaybackFragment))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the video player with the view so it does not outlive the layout.
        binding.albumView.videoView.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the class-typed getParcelable; older releases use the reified
        // overload.
        val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("key_landscape_playback_config", LandscapePlaybackConfig::class.java)
        } else {
            arguments?.getParcelable<LandscapePlaybackConfig>("key_landscape_playback_config")
        }
        keepScreenOn = config?.isKeepScreenOn ?: false
        showVideo = config?.isVideoCoverOn ?: false
        useBlurredBackground = config?.isColorfulBGOn ?: false
        darkBackground = config?.isPlaybackPageDarkMode ?: false
        showControls = config?.isDarkEmotionTextColorful ?: false
        showCover = config?.useExternalLyricFirst ?: false
        showTitle = config?.isSimplifiedLyric ?: false
        themeIndex = config?.dynamicType ?: 2
        fontWeight = config?.lyricFontWeight ?: 500
        useDarkText = config?.isKaraokeGradient ?: false
        forceLightText = config?.isKaraokeRise ?: false
        timeOffset = config?.lyricOffset ?: 0L
        scale = config?.lineSpacingMult ?: 1.0f
        lyricAutoScroll = config?.isHideLyricExtraInfo ?: false
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun applyThemeColor(color: Int) = with(binding) {
        title.animateTextColor(color)
        progressTime.animateTextColor(color.withAlpha(130))
        durationTime.animateTextColor(color.withAlpha(130))
        progressView.progressColor = color
        progressView.backColor = color
        lyricView.setTextColor(color)
        visualizer.setColors(color)
        ivPlayback.buttonTintList = ColorStateList.valueOf(color)
        ivPrevious.imageTintList = ColorStateList.valueOf(color)
        ivNext.imageTintList = ColorStateList.valueOf(color)
        ivExit.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * The layout is inflated with attachToRoot false, and binding is set here, before initViews
     * can read it.
     */
    override fun createContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(
            R.layout.fragment_landscape_playback, container, false
        )
        binding = LandscapePlaybackBinding.bind(view)
        return binding.root
    }
}
