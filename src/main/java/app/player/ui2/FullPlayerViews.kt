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

import app.ui.binding.PlayerBinding2

import me.qinc.lib.edgetranslucent.EdgeTransparentView

/**
 * Adapts the full player layout binding to PlayerViews so shared player code can drive it without
 * knowing the layout. Each getter reads the binding on every call and caches nothing, so it always
 * reflects the binding it was built with.
 */
class FullPlayerViews(@JvmField val binding: PlayerBinding2) : PlayerViews {
    override val root: ConstraintLayout get() = binding.root
    override val miniPlayerContainer: FrameLayout get() = binding.miniPlayerContainer
    override val sleepButton: AppCompatImageView get() = binding.ivSleep
    override val lyricContainer: FrameLayout get() = binding.fragmentLrcContainer
    override val sleepContainer: FrameLayout get() = binding.sleepContainer

    override val titleText: MaterialTextView get() = binding.tvTitle
    override val artistText: MaterialTextView get() = binding.tvArtist
    override val bedTimeText: MaterialTextView get() = binding.tvBedTime
    override val currentTimeText: MaterialTextView get() = binding.tvCurrentTime

    override val audioInfo: AudioInfoContainer get() = binding.audioExtraInfoContainer
    override val lyricButton: AppCompatImageView get() = binding.ivPlayLrc
    /**
     * A null member means this layout has no such view. Callers must null-check before use; here
     * that covers the repeat icon, edge fade, landscape, cast and back buttons, time split,
     * loading indicator and lyric view.
     */
    override val repeatIcon: AppCompatImageView? get() = null

    override val backgroundShapes: AnimatedShapesView get() = binding.flowLightView
    override val blurCover: AppCompatImageView get() = binding.staticBlurBg
    /**
     * Unlike the compact layout, this one has no edge fade view.
     */
    override val edgeFade: EdgeTransparentView? get() = null

    override val playlistButton: AppCompatImageView get() = binding.ivPlaylist
    override val favoriteButton: AppCompatImageView get() = binding.ivFavorite
    override val repeatModeButton: AppCompatImageView get() = binding.ivPlayRepeatMode
    override val forwardButton: AppCompatImageView get() = binding.forwardContainer
    override val previousRipple: RippleView get() = binding.ivPreviousRipple
    override val replayButton: AppCompatImageView get() = binding.replayContainer

    override val moreButton: AppCompatImageView get() = binding.ivMore
    /**
     * Unlike the compact layout, this one has no landscape toggle.
     */
    override val landscapeButton: AppCompatImageView? get() = null

    override val playbackRipple: RippleView get() = binding.ivPlaybackRipple
    override val prevButton: AppCompatImageView get() = binding.ivPrevious
    override val nextButton: AppCompatImageView get() = binding.ivNext
    override val castButton: AppCompatImageView? get() = null
    override val nextRipple: RippleView get() = binding.ivNextRipple
    override val playbackCheckBox: MaterialCheckBox get() = binding.ivPlayback

    override val seekProgress: ProgressView get() = binding.sdProgress
    override val speedText: MaterialTextView get() = binding.tvCurrentSpeed
    override val durationText: MaterialTextView get() = binding.tvDuration
    override val controlsLayout: ConstraintLayout get() = binding.llControls

    override val backButton: AppCompatImageView? get() = null
    override val audioInfoLayout: ConstraintLayout get() = binding.audioInfoContainer
    /**
     * The compact layout has this separator; this one does not.
     */
    override val timeSplitText: MaterialTextView? get() = null

    override val pageEndGuideline: Guideline get() = binding.guidelinePageEnd
    /**
     * The binding names of the guidelines are used as they stand; the PlayerViews names map onto
     * them one to one.
     */
    override val controlTopGuideline: Guideline get() = binding.guildLineControlTop
    override val tabletRightAreaEndGuideline: Guideline get() = binding.guidelineTabletRightAreEnd
    override val tabletTopAreaStartGuideline: Guideline get() = binding.guidelineTabletTopAreaStart
    override val pageBeginGuideline: Guideline get() = binding.guidelinePageBegin
    override val tabletRightAreaBeginGuideline: Guideline get() = binding.guidelineTabletRightAreBegin
    /**
     * Loading state cannot be shown on this layout because there is no indicator.
     */
    override val loadingIndicator: CircularProgressIndicator? get() = null
    override val mask: View get() = binding.mask
    /**
     * Lyrics go in lyricContainer here, not in a LyricView.
     */
    override val lyricView: LyricView? get() = null
}
