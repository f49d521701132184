package app.player.ui2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import animation2.fadeIn
import animation2.fadeOut
import animation2.hide
import animation2.setBouncyClickListener
import animation2.show
import app.image.formatDuration
import app.lyrics.render.LyricRenderConfig
import app.lyrics.render.TypefaceUtils
import app.playback.ui.NormalAlbumFragment
import app.ui.binding.PlayerLyricsBinding
import app.widget.listeners.ToggleClickListener
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch
import ui.font.FontApplier

class PlayerFragment : AudioPlaybackFragment() {
    @SuppressLint("UnsafeOptInUsageError")
    override fun initData() {
        super.initData()

        infoViewModel.showKaraoke.observe(viewLifecycleOwner, ::setShowKaraoke)
        infoViewModel.showTranslation.observe(viewLifecycleOwner, ::setShowTranslation)
        infoViewModel.textWeight.observe(viewLifecycleOwner, ::setTextWeight)

        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // hidden views run no fades.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackViewModel.playerEvents.collect { event ->
                    when (event) {
                        is PlayerEvent.PlayerEventShowQueue -> {
                            // In landscape the lyrics stay visible beside the queue or panel, so
                            // they are only faded out in other layouts.
                            if (!AppSettings.isLandscapeLayout()) {
                                binding?.edgeFade?.fadeOut()
                                binding?.lyricView?.fadeOut()
                            }
                        }

                        is PlayerEvent.PlayerEventHidePanel ->
                            run {
                                val edgeFade = binding?.edgeFade
                                // The fade-in back to lyrics uses a fixed 150 ms instead of the
                                // default fade duration.
                                val animDuration = 150L
                                edgeFade?.fadeIn(duration = animDuration)
                                binding?.lyricView?.fadeIn(duration = animDuration)
                            }

                        is PlayerEvent.PlayerEventShowPanel ->
                            if (!AppSettings.isLandscapeLayout()) {
                                binding?.edgeFade?.fadeOut()
                                binding?.lyricView?.fadeOut()
                            }

                        is PlayerEvent.PlayerEventHidePanelAlt -> run {
                            val edgeFade = binding?.edgeFade
                            val animDuration = 150L
                            edgeFade?.fadeIn(duration = animDuration)
                            binding?.lyricView?.fadeIn(duration = animDuration)
                        }
                    }
                }
            }
        }
        playbackViewModel.lyricLoading.observe(viewLifecycleOwner) {
            // true shows the loading message and false the load-failed message; successful lyrics
            // arrive through updateLyrics.
            if (it) {
                binding?.lyricView?.initLyricLoadingMsg()
            } else {
                binding?.lyricView?.setLyricLoadFailedMsg()
            }
        }
        playbackViewModel.currentMedia.observe(viewLifecycleOwner) {
            updateLyrics(it.mediaId, it.albumId)

        }
    }

    override fun initViews() {
        super.initViews()
        val fontSizeFactor = infoViewModel.textWeight.value ?: 50f
        val baseTypeface = FontApplier.appTypeface ?: Typeface.DEFAULT
        // Text weight is scaled tenfold into a font weight; the fallback of 50 gives 500, and 70
        // would give 700.
        val desiredWeight = (fontSizeFactor * 10).toInt()

        // Typeface weights only exist from API 28, so older devices approximate the same setting
        // with NORMAL below 500 and BOLD from 500 up.
        val typefaceForLyricView: Typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.withWeight(baseTypeface, desiredWeight)
        } else {
            // The default of 50 lands exactly on 500, so it renders bold before API 28.
            if (desiredWeight < 500) {
                Typeface.create(baseTypeface, Typeface.NORMAL)
            } else {
                Typeface.create(baseTypeface, Typeface.BOLD)
            }
        }
        val config =
            LyricRenderConfig(
                paddingVertical = 0.25f,
                lineSpaceMultiple = 0.04f,
                currentRatio = 0.4f,
                maxLines = infoViewModel.maxLines(),
                perLineScaleStep = 1.0f,
                minScaleLimit = 0.9f,
                align = Layout.Alignment.ALIGN_NORMAL,
                dividerHeight = 0.0f,
                fontTypeface = typefaceForLyricView,
                showTranslation = infoViewModel.showTranslation.value ?: false,
                isSingleLineMode = false,
                showKaraoke = infoViewModel.showKaraoke.value ?: true,
                useEmphasis = infoViewModel.useEmphasis.value ?: false
            )
        binding?.edgeFade?.setOnClickListener(ToggleClickListener(this))
        // Touch is disabled on the lyric view, so seeking relies on the line click callback.
        binding?.lyricView?.setSupportTouch(false)
        binding?.lyricView?.setConfig(config)
        binding?.lyricView?.setCallback(object : LyricCallback {
            override fun onLineClick(line: LyricLine?) {
                if (line == null) {
                    return
                }
                // Lines without word timing seek to the line start; karaoke lines seek to their
                // first word, which can differ from the line start.
                if (line.words.size == 0) {
                    repository.seekTo(line.start)
                } else {
                    repository.seekTo(line.words[0].start)
                }
                // Pause before repositioning so the running lyric clock does not move the view
                // away from the tapped line.
                binding?.lyricView?.pauseLyric()
                binding?.lyricView?.masker?.animToCurrent()
                binding?.lyricView?.scrollToCurrentLine(line.start)

            }

            override fun onTouchTimeChange(time: Long) {
                binding?.lyricView?.pauseLyric()
            }

            override fun onTouchReleased(accepted: Boolean, lastLine: LyricLine?) {
                if (accepted) {
                    // Accepted releases seek to the first word of the last line, then its start,
                    // then 0 when no line was reported.
                    repository.seekTo(lastLine?.words?.get(0)?.start ?: lastLine?.start ?: 0L)
                    binding?.lyricView?.pauseLyric()
                    binding?.lyricView?.masker?.animToCurrent()
                    return
                }
                // A rejected drag resumes the lyric clock that onTouchTimeChange paused.
                binding?.lyricView?.resumeLyric()
            }

        })
        binding?.seekProgress?.apply {
            backgroundAlpha = 80
            progressAlpha = 200
        }

        binding?.backButton?.setBouncyClickListener(PlayClickListener(this))
        binding?.repeatIcon?.setOnClickListener(ShareAudioClickListener(this))
        binding?.castButton?.setOnClickListener(AddToPlaylistClickListener(this))
    }

    override fun onProgressChanged(
        currentPos: Long,
        duration: Long
    ) {
        super.onProgressChanged(currentPos, duration)
        // Auto-scrolling is skipped during a seek so the lyric position does not fight the user's
        // drag; the offset shifts the lookup, so position 10000 with offset 500 scrolls to 10500.
        if (!seeking) {
            val positionOffset = infoViewModel.lyricOffset.value ?: 0L
            binding?.lyricView?.scrollToCurrentLine(currentPos + positionOffset)
        }
    }

    override fun applyThemeColor(color: Int) {
        super.applyThemeColor(color)
        binding?.lyricView?.setTextColor(color)
        binding?.castButton?.imageTintList = ColorStateList.valueOf(color)
        binding?.backButton?.imageTintList = ColorStateList.valueOf(color)
        binding?.repeatIcon?.imageTintList = ColorStateList.valueOf(color)
    }

    override val coverRatio: Float
        get() = 0.54f


    override fun showBottomFragments() {
        childFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom
            )

            add(
                R.id.fragment_playback_queue,
                NormalAlbumFragment().apply {
                    arguments = Bundle().also { args ->
                        args.putFloat("guide_line_bottom_percent", 0.54f)
                    }
                    cardLayoutRef = this@PlayerFragment::showOrHideLrcFragment
                    cardPercentRef = this@PlayerFragment::showOrHidePlaybackQueueFragment
                },
                null
            )
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            binding?.lyricView?.resumeLyric()
        } else {
            binding?.lyricView?.pauseLyric()
        }
    }

    override fun onBedTimeRemainingChanged(bedTimeRemaining: Long) {
        playbackViewModel.bedTimeRemaining.value = bedTimeRemaining

        // A negative remaining time means no bed timer is active, so the artist text is hidden;
        // zero still shows.
        if (bedTimeRemaining >= 0) {
            binding?.artistText?.show()
            binding?.artistText?.text =
                resources.getString(
                    R.string.bed_time_remaining_format,
                    formatDuration(bedTimeRemaining)
                )

        } else {
            binding?.artistText?.hide()
        }
    }

    override fun onBedTimeFinished() {
        super.onBedTimeFinished()
        binding?.artistText?.hide()
    }

    override fun createContent(parent: FrameLayout): View {
        val root = layoutInflater.inflate(R.layout.fragment_player_lyrics, parent, false)
        val bindingImpl = PlayerViewsImpl(PlayerLyricsBinding.bind(root))
        // binding must be set before returning, since initViews and the observers read it later.
        binding = bindingImpl
        return root
    }
}
