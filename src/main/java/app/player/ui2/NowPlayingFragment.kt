/*
 * Runs a now-playing screen that pairs a lyric view with an album card child fragment and tints
 * its controls with the theme colour. initData subscribes to view-model values and to the playback
 * action flow, whose show and hide actions swap the info layout for the lyric or queue panel.
 * initViews builds the lyric render config once from current view-model values. Playback callbacks
 * then keep the lyric view in step, and every view access goes through the null-guarded binding
 * that createContent stores.
 */
package app.player.ui2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch
import ui.font.FontApplier
import app.image.BundleUtils
import app.playback.ui.NormalAlbumFragment
import app.lyrics.render.TypefaceUtils
import app.lyrics.render.LyricRenderConfig
import app.widget.listeners.ViewClickListener
import app.lyric.LyricLambda
import app.player.action.ActionWrapper
import app.ui.binding.PlayerProgressBinding
import animation2.animateTextColor
import animation2.fadeIn
import animation2.fadeOut
import animation2.fadeOutThen

class NowPlayingFragment : AudioPlaybackFragment() {
    @SuppressLint("UnsafeOptInUsageError")
    override fun initData() {
        super.initData()

        // These observers are bound to viewLifecycleOwner, so they are removed when the fragment's
        // view is destroyed.
        infoViewModel.httpValue.observe(viewLifecycleOwner, LyricKaraokeGradientListener(this))
        infoViewModel.lyricBlur.observe(viewLifecycleOwner, LyricFlagListener(this))
        infoViewModel.lyricFontWeight.observe(viewLifecycleOwner, LyricTypefaceListener(this))

        lifecycleScope.launch {
            // The collector starts each time the fragment reaches STARTED and is cancelled when it
            // falls below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackViewModel.actionFlow.collect { action ->
                    if (action is PlayerAction.ShowLRC) {
                        // In landscape, show actions change nothing here.
                        if (!AppSettings.isLandscapeLayout()) {
                            // The guideline move and the hiding of infoLayout are passed as the
                            // fadeOutThen callback instead of running at once.
                            binding?.edgeFade?.fadeOutThen(150L) {
                                // Lyrics take the guideline to 0.67 and the queue to 0.77.
                                binding?.midGuideline?.setGuidelinePercent(0.67f)
                                binding?.infoLayout?.visibility = View.GONE
                            }
                            binding?.lyricView?.fadeOut(2)
                        }
                    } else if (action is PlayerAction.HideLRC) {
                        // Re-anchor the info layout to the guideline
                        (binding?.infoLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            // -1 is ConstraintLayout.LayoutParams.UNSET, which drops the bottom
                            // constraint so that only the top anchor below places infoLayout.
                            it.bottomToBottom = -1
                            it.topToBottom = 2131296765
                            // Assigning the params back makes the view apply the changed
                            // constraints and request a new layout.
                            binding?.infoLayout?.layoutParams = it
                        }
                        // Hide actions run in either orientation, unlike the show actions.
                        binding?.edgeFade?.fadeIn(150L, 6)
                        binding?.lyricView?.fadeIn(150L, 6)
                    } else if (action is PlayerAction.ShowPlaybackQueue) {
                        if (!AppSettings.isLandscapeLayout()) {
                            binding?.edgeFade?.fadeOutThen(150L) {
                                binding?.midGuideline?.setGuidelinePercent(0.77f)
                                binding?.infoLayout?.visibility = View.GONE
                            }
                            binding?.lyricView?.fadeOut(2)
                        }
                    } else if (action is PlayerAction.HidePlaybackQueue) {
                        // Re-anchor the info layout to the guideline
                        (binding?.infoLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            // Same re-anchoring as the HideLRC branch.
                            it.bottomToBottom = -1
                            it.topToBottom = 2131296765
                            binding?.infoLayout?.layoutParams = it
                        }
                        binding?.edgeFade?.fadeIn(150L, 6)
                        binding?.lyricView?.fadeIn(150L, 6)
                    }
                }
            }
        }
        playbackViewModel.statusText.observe(viewLifecycleOwner, ObserverAdapter(LyricLambda(this, 1)))
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner, ActionWrapper(this, 1))
    }

    override fun initViews() {
        super.initViews()

        // lyricFontWeight is read as a weight in tens, so the default 50 gives 500. From API 28
        // that weight is applied directly. Below it, only NORMAL or BOLD is possible, so 500
        // renders bold and 49 (490) stays normal.
        val lyricTextSize = infoViewModel.lyricFontWeight.value ?: 50f
        val currentTypeface = FontApplier.appTypeface ?: Typeface.DEFAULT
        val finalWeight = (lyricTextSize * 10).toInt()
        val finalTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.withWeight(currentTypeface, finalWeight)
        } else if (finalWeight < 500) {
            Typeface.create(currentTypeface, Typeface.NORMAL)
        } else {
            Typeface.create(currentTypeface, Typeface.BOLD)
        }
        val textAlign = Layout.Alignment.ALIGN_CENTER
        val lyricScale = infoViewModel.computeFontScale()
        val openTrans = infoViewModel.lyricBlur.value ?: false
        val showRoma = infoViewModel.httpValue.value ?: true
        val showTrans = infoViewModel.titleOrLyric.value ?: false
        // The literal arguments are fixed for this screen. The scale, typeface and three flags
        // come from view-model state read once, at this point.
        val config = LyricRenderConfig(
            0.25f,
            0.045f,
            0.40f,
            lyricScale,
            1.0f,
            0.8f,
            textAlign,
            0f,
            finalTypeface,
            openTrans,
            false,
            showRoma,
            showTrans,
            4800
        )
        binding?.edgeFade?.setOnClickListener(ViewClickListener(this, 1))
        binding?.lyricView?.setSupportTouch(false)
        binding?.lyricView?.setConfig(config)
        binding?.lyricView?.setCallback(ProgressLyricSeeker(this))
    }

    override fun onProgressChanged(position: Long, duration: Long) {
        super.onProgressChanged(position, duration)
        // While seeking is set, the base class still receives the update but the lyric view is not
        // scrolled.
        if (seeking)
            return
        // The offset is added to the position: at 10000 ms with an offset of 500, the view scrolls
        // to 10500 ms. A negative offset moves it earlier, and null counts as 0.
        val lyricOffset = infoViewModel.lrcOffsetOrArtistSplit.value ?: 0L
        binding?.lyricView?.scrollToCurrentLine(position + lyricOffset)
    }

    override fun updateLrcButton(hasLrc: Boolean) {
        // With lyrics, the button gets a fixed red tint. Without them, it takes the current theme
        // colour.
        if (hasLrc) {
            BundleUtils.launchOnMain(lifecycleScope) {
                binding?.moreButton?.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF6A6A")))
            }
        } else {
            BundleUtils.launchOnMain(lifecycleScope) {
                // Without a theme colour yet, the button goes back to its plain art.
                playbackViewModel.themeColor.value.let {
                    binding?.moreButton?.setImageTintList(it?.let(ColorStateList::valueOf))
                }
            }
        }
    }

    override fun applyThemeColor(color: Int) {
        super.applyThemeColor(color)

        // The backgrounds of the more button and cover are cleared. Then the single theme colour
        // goes to the text, lyrics, icon tints, and both the indicator and track colours.
        binding?.moreButton?.setBackgroundDrawable(null)
        binding?.coverImage?.setBackgroundDrawable(null)
        binding?.subtitleText?.animateTextColor(color)
        binding?.lyricView?.setTextColor(color)
        binding?.castButton?.setImageTintList(ColorStateList.valueOf(color))
        binding?.backButton?.setImageTintList(ColorStateList.valueOf(color))
        binding?.queueIcon?.setImageTintList(ColorStateList.valueOf(color))
        binding?.loadingIndicator?.setIndicatorColor(color)
        binding?.loadingIndicator?.setTrackColor(color)
    }

    override fun getCoverRatio(): Float {
        return 0.6f
    }

    override fun showBottomFragments() {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        // Only the enter and exit animations are set. Pop animations are 0, and no back-stack
        // entry is added here.
        ft.setCustomAnimations(
            2130771996,
            2130771997,
            0,
            0
        )
        val albumFragment = NormalAlbumFragment()
        val bundle = Bundle()
        bundle.putFloat("guide_line_bottom_percent", 0.56f)
        albumFragment.arguments = bundle
        // The card receives these methods as references, so it can call back into this fragment.
        albumFragment.cardLayoutRef = this::showOrHideLrcFragment
        albumFragment.cardPercentRef = this::showOrHidePlaybackQueueFragment
        // replace removes any fragment already in child_container, so repeated calls leave one
        // album card. commit schedules the transaction rather than running it at once.
        ft.replace(R.id.child_container, albumFragment)
        ft.commit()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The lyric view is paused or resumed to follow playback, after the base class has handled
        // the change.
        if (isPlaying) {
            binding?.lyricView?.resumeLyric()
        } else {
            binding?.lyricView?.pauseLyric()
        }
    }

    override fun createContent(layout: FrameLayout): View {
        // The view is inflated with the container as parent but not attached, so its layout params
        // come from the FrameLayout. The wrapped binding is stored before the root is returned.
        return PlayerProgressBinding.inflate(layoutInflater, layout, false).let {
            binding = CompactPlayerViews(it)
            it.root
        }
    }
}
