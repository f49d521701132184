package app.player.ui2

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ink.trantor.android.base.ui.AnimatedShapesView
import ink.trantor.android.base.ui.ProgressView
import ink.trantor.android.base.ui.RippleView
import ink.trantor.android.base.ui.lyric.LyricView
import ink.trantor.coneplayer.ui.views.AudioInfoContainer

import app.ui.binding.PlayerProgressBinding

import me.qinc.lib.edgetranslucent.EdgeTransparentView

/**
 * Adapts the compact progress layout binding to PlayerViews. Like the full layout it reads the
 * binding on each call, but a different set of views is present.
 */
class CompactPlayerViews(@JvmField val binding: PlayerProgressBinding) : PlayerViews {
    override val root: ConstraintLayout get() = binding.root
    override val miniPlayerContainer: FrameLayout get() = binding.miniPlayerContainer
    /**
     * This layout has no sleep, bed-time, lyric-button, repeat-icon, cast, speed, back or
     * audio-info-layout views. Every one of these returns null, so callers must skip them.
     */
    override val sleepButton: AppCompatImageView? get() = null
    override val lyricContainer: FrameLayout get() = binding.fragmentLrcContainer
    override val sleepContainer: FrameLayout? get() = null

    override val titleText: MaterialTextView get() = binding.tvTitle
    override val artistText: MaterialTextView get() = binding.tvArtist
    override val bedTimeText: MaterialTextView? get() = null
    override val currentTimeText: MaterialTextView get() = binding.tvCurrentTime

    override val audioInfo: AudioInfoContainer get() = binding.audioExtraInfoContainer
    override val lyricButton: AppCompatImageView? get() = null
    override val repeatIcon: AppCompatImageView? get() = null

    override val backgroundShapes: AnimatedShapesView get() = binding.flowLightView
    override val blurCover: AppCompatImageView get() = binding.staticBlurBg
    /**
     * Only this layout supplies the edge fade view; the full layout returns null here.
     */
    override val edgeFade: EdgeTransparentView get() = binding.edgeTransparentView

    override val playlistButton: AppCompatImageView get() = binding.ivPlaylist
    override val favoriteButton: AppCompatImageView get() = binding.ivFavorite
    override val repeatModeButton: AppCompatImageView get() = binding.ivPlayRepeatMode
    override val forwardButton: AppCompatImageView get() = binding.forwardContainer
    override val previousRipple: RippleView get() = binding.ivPreviousRipple
    override val replayButton: AppCompatImageView get() = binding.replayContainer

    override val moreButton: AppCompatImageView get() = binding.ivMore
    /**
     * Only this layout supplies the landscape toggle.
     */
    override val landscapeButton: AppCompatImageView get() = binding.ivLandscape

    override val playbackRipple: RippleView get() = binding.ivPlaybackRipple
    override val prevButton: AppCompatImageView get() = binding.ivPrevious
    override val nextButton: AppCompatImageView get() = binding.ivNext
    override val castButton: AppCompatImageView? get() = null
    override val nextRipple: RippleView get() = binding.ivNextRipple
    override val playbackCheckBox: MaterialCheckBox get() = binding.ivPlayback

    override val seekProgress: ProgressView get() = binding.sdProgress
    override val speedText: MaterialTextView? get() = null
    override val durationText: MaterialTextView get() = binding.tvDuration
    override val controlsLayout: ConstraintLayout get() = binding.llControls

    override val backButton: AppCompatImageView? get() = null
    override val audioInfoLayout: ConstraintLayout? get() = null
    /**
     * Only this layout supplies the time separator text.
     */
    override val timeSplitText: MaterialTextView get() = binding.timeSplit
    /**
     * Lyrics are drawn by this view directly; the full layout returns null here.
     */
    override val lyricView: LyricView get() = binding.lyricView

    override val pageEndGuideline: Guideline get() = binding.guidelinePageEnd
    override val controlTopGuideline: Guideline get() = binding.guildLineControlTop
    override val tabletRightAreaEndGuideline: Guideline get() = binding.guidelineTabletRightAreEnd
    override val tabletTopAreaStartGuideline: Guideline get() = binding.guidelineTabletTopAreaStart
    override val pageBeginGuideline: Guideline get() = binding.guidelinePageBegin
    override val tabletRightAreaBeginGuideline: Guideline get() = binding.guidelineTabletRightAreBegin

    /**
     * Only this layout has a loading indicator to show buffering.
     */
    override val loadingIndicator: CircularProgressIndicator get() = binding.circleProgress
    override val mask: View get() = binding.mask
}
