/*
 * Builds a lyrics-centred player screen on top of AudioPlaybackFragment. createContent inflates
 * the layout and stores the binding, initViews configures the lyric view and buttons, and initData
 * wires LiveData observers and a collector for player actions. The lyric view is then driven by
 * the base class callbacks: progress scrolls it to the current line, and play state pauses or
 * resumes it. Opening the queue or LRC panel fades the lyrics out in portrait, and closing either
 * fades them back in. showBottomFragments adds the bottom NormalAlbumFragment and hands it
 * callbacks into this fragment.
 */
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
import app.widget.listeners.ViewClickListener
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch
import ui.font.FontApplier

class PlayerFragment : AudioPlaybackFragment() {
    @SuppressLint("UnsafeOptInUsageError")
    override fun initData() {
        super.initData()

        // Every observer here is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and never touches a stale binding.
        infoViewModel.httpValue.observe(viewLifecycleOwner, KaraokeGradientListener(this))
        infoViewModel.lyricBlur.observe(viewLifecycleOwner) { binding?.lyricView?.setShowBorder(it) }
        infoViewModel.lyricFontWeight.observe(viewLifecycleOwner, LyricFontWeightListener(this))

        // repeatOnLifecycle runs the collector only while the view is at least STARTED, cancelling
        // it on stop and starting it again on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackViewModel.actionFlow.collect { event ->
                    when (event) {
                        is PlayerAction.ShowPlaybackQueue -> {
                            // In landscape layout the fade-out is skipped, so the lyric view and
                            // edge fade stay as they were.
                            if (!AppSettings.isLandscapeLayout()) {
                                binding?.edgeFade?.fadeOut()
                                binding?.lyricView?.fadeOut()
                            }
                        }

                        is PlayerAction.HidePlaybackQueue ->
                            run {
                                // Hiding the queue always fades both views in over 150 ms,
                                // including in landscape, where they were never faded out.
                                val edgeFade = binding?.edgeFade
                                val animDuration = 150L
                                edgeFade?.fadeIn(duration = animDuration)
                                binding?.lyricView?.fadeIn(duration = animDuration)
                            }

                        is PlayerAction.ShowLRC ->
                            if (!AppSettings.isLandscapeLayout()) {
                                binding?.edgeFade?.fadeOut()
                                binding?.lyricView?.fadeOut()
                            }

                        is PlayerAction.HideLRC -> run {
                            val edgeFade = binding?.edgeFade
                            val animDuration = 150L
                            edgeFade?.fadeIn(duration = animDuration)
                            binding?.lyricView?.fadeIn(duration = animDuration)
                        }
                        else -> {}
                    }
                }
            }
        }
        // The track's lyrics (or the no-lyric text) arrive in statusText; a new track resets the view first.
        playbackViewModel.statusText.observe(viewLifecycleOwner, ObserverAdapter(LyricTextListener(this)))
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner, ObserverAdapter(MediaItemChangeListener(this)))
    }

    override fun initViews() {
        super.initViews()
        // The factor is scaled by ten into a font weight, so the default of 50 gives weight 500
        // and a value of 40 gives 400.
        val fontSizeFactor = infoViewModel.lyricFontWeight.value ?: 50f
        val baseTypeface = FontApplier.appTypeface ?: Typeface.DEFAULT
        val desiredWeight = (fontSizeFactor * 10).toInt()

        // On API 28 and above the exact weight is applied; older versions can only pick NORMAL or
        // BOLD, so the default weight of 500 becomes BOLD there.
        val typefaceForLyricView: Typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.withWeight(baseTypeface, desiredWeight)
        } else {
            if (desiredWeight < 500) {
                Typeface.create(baseTypeface, Typeface.NORMAL)
            } else {
                Typeface.create(baseTypeface, Typeface.BOLD)
            }
        }
        // The config takes positional arguments and reads the view model only once. Missing
        // LiveData values fall back to false for lyricBlur, true for httpValue and false for
        // titleOrLyric. Later lyricBlur changes reach the view through its observer in initData.
        val config =
            LyricRenderConfig(
                0.25f,
                0.04f,
                0.4f,
                infoViewModel.computeFontScale(),
                1.0f,
                0.9f,
                Layout.Alignment.ALIGN_NORMAL,
                0.0f,
                typefaceForLyricView,
                infoViewModel.lyricBlur.value ?: false,
                false,
                infoViewModel.httpValue.value ?: true,
                infoViewModel.titleOrLyric.value ?: false
            )
        binding?.edgeFade?.setOnClickListener(ViewClickListener(this, 1))
        // Touch is disabled on the lyric view; its seek callback moves the player.
        binding?.lyricView?.setSupportTouch(false)
        binding?.lyricView?.setConfig(config)
        binding?.lyricView?.setCallback(LyricSeekListener(this))
        binding?.seekProgress?.apply {
            backgroundAlpha = 80
            progressAlpha = 200
        }

        binding?.backButton?.setBouncyClickListener(PlayClickListener(this))
        binding?.queueIcon?.setOnClickListener(ShareAudioClickListener(this))
        binding?.castButton?.setOnClickListener(AddToPlaylistClickListener(this))
    }

    override fun onProgressChanged(
        currentPos: Long,
        duration: Long
    ) {
        super.onProgressChanged(currentPos, duration)
        // While seeking is true, automatic scrolling is skipped. Otherwise the offset is added to
        // the position, so 10000 ms with an offset of 500 scrolls to the line at 10500 ms.
        if (!seeking) {
            val positionOffset = infoViewModel.lrcOffsetOrArtistSplit.value ?: 0L
            binding?.lyricView?.scrollToCurrentLine(currentPos + positionOffset)
        }
    }

    override fun applyThemeColor(color: Int) {
        super.applyThemeColor(color)
        // The theme colour is applied to the lyric text and reused as the tint for all three icon
        // buttons.
        binding?.lyricView?.setTextColor(color)
        binding?.castButton?.imageTintList = ColorStateList.valueOf(color)
        binding?.backButton?.imageTintList = ColorStateList.valueOf(color)
        binding?.queueIcon?.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Matches the guide_line_bottom_percent value passed to the bottom fragment in
     * showBottomFragments.
     */
    override fun getCoverRatio(): Float = 0.54f


    override fun showBottomFragments() {
        // add does not replace an existing fragment, so each call puts another instance into
        // fragment_playback_queue.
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
                    // These method references let the bottom fragment toggle the LRC panel and the
                    // playback queue through this fragment.
                    cardLayoutRef = this@PlayerFragment::showOrHideLrcFragment
                    cardPercentRef = this@PlayerFragment::showOrHidePlaybackQueueFragment
                },
                null
            )
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Keeps the lyric view's animation in step with the player, pausing it whenever playback
        // stops.
        if (isPlaying) {
            binding?.lyricView?.resumeLyric()
        } else {
            binding?.lyricView?.pauseLyric()
        }
    }

    override fun onBedTimeRemainingChanged(bedTimeRemaining: Long) {
        // The view model receives every value, including negative ones, before the label is
        // updated.
        playbackViewModel.bedTimeRemaining.value = bedTimeRemaining

        // A negative remaining time hides the label; zero or more shows it with the formatted
        // duration.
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
        // Once the timer has finished, the remaining-time label is hidden.
        binding?.artistText?.hide()
    }

    override fun createContent(parent: FrameLayout): View {
        // attachToRoot is false, so parent only supplies layout parameters and the returned root
        // is not added to it here.
        val root = layoutInflater.inflate(R.layout.fragment_player_lyrics, parent, false)
        val bindingImpl = PlayerViewsImpl(PlayerLyricsBinding.bind(root))
        // binding must be set before returning, since initViews and the observers read it later.
        binding = bindingImpl
        return root
    }
}
