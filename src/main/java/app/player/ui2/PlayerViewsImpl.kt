package app.player.ui2

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.PlayerLyricsBinding
import ink.trantor.android.base.ui.AnimatedShapesView
import ink.trantor.android.base.ui.ProgressView
import ink.trantor.android.base.ui.RippleView
import ink.trantor.android.base.ui.lyric.LyricView
import ink.trantor.coneplayer.ui.views.AudioInfoContainer
import me.qinc.lib.edgetranslucent.EdgeTransparentView

/**
 * Adapts PlayerLyricsBinding to PlayerViews. Each getter reads the binding on every access, so
 * nothing is cached and the views are valid only while that binding is.
 */
class PlayerViewsImpl(private val binding: PlayerLyricsBinding) : PlayerViews {
    override val root: ConstraintLayout
        get() = binding.root
    override val mask: View
        get() = binding.mask
    override val miniPlayerContainer: FrameLayout
        get() = binding.miniPlayerContainer
    override val lyricContainer: FrameLayout
        get() = binding.fragmentLrcContainer
    override val blurBackground: AppCompatImageView
        get() = binding.staticBlurBg
    override val seekProgress: ProgressView
        get() = binding.sdProgress
    override val edgeFade: EdgeTransparentView
        get() = binding.edgeTransparentView
    override val lyricView: LyricView
        get() = binding.lyricView
    /**
     * Always null for this layout; callers of PlayerViews must null-check progressContainer,
     * subtitleText, blurCover and loadingIndicator.
     */
    override val progressContainer: FrameLayout?
        get() = null
    override val durationText: MaterialTextView
        get() = binding.tvDuration
    override val elapsedText: MaterialTextView
        get() = binding.tvCurrentTime
    override val titleText: MaterialTextView
        get() = binding.tvTitle
    /**
     * Always null here, like progressContainer.
     */
    override val subtitleText: MaterialTextView?
        get() = null
    override val bedTimeText: MaterialTextView
        get() = binding.tvBedTime
    override val artistText: MaterialTextView
        get() = binding.tvArtist
    override val speedText: MaterialTextView
        get() = binding.tvCurrentSpeed
    override val audioInfo: AudioInfoContainer
        get() = binding.audioExtraInfoContainer
    override val audioInfoLayout: ConstraintLayout
        get() = binding.audioInfoContainer
    override val controlsLayout: ConstraintLayout
        get() = binding.llControls
    override val backgroundShapes: AnimatedShapesView
        get() = binding.flowLightView
    override val playbackCheckBox: MaterialCheckBox
        get() = binding.ivPlayback
    override val playRipple: RippleView
        get() = binding.ivPlaybackRipple
    override val moreButton: AppCompatImageView
        get() = binding.ivMore
    override val prevButton: AppCompatImageView
        get() = binding.ivPrevious
    override val prevRipple: RippleView
        get() = binding.ivPreviousRipple
    override val nextButton: AppCompatImageView
        get() = binding.ivNext
    override val nextRipple: RippleView
        get() = binding.ivNextRipple
    override val repeatModeButton: AppCompatImageView
        get() = binding.ivPlayRepeatMode
    /**
     * Always null in this layout.
     */
    override val blurCover: AppCompatImageView?
        get() = null
    override val favoriteButton: AppCompatImageView
        get() = binding.ivFavorite
    override val queueButton: AppCompatImageView
        get() = binding.ivPlaylist
    override val addToPlaylistButton: AppCompatImageView
        get() = binding.ivAddToPlaylist
    override val sleepButton: AppCompatImageView
        get() = binding.ivSleep
    override val tagButton: AppCompatImageView
        get() = binding.ivTag
    override val shareButton: AppCompatImageView
        get() = binding.ivShare
    override val landscapeButton: AppCompatImageView
        get() = binding.ivLandscape
    /**
     * Forward and replay map to the binding's container fields, which are exposed as image views.
     */
    override val forwardButton: AppCompatImageView
        get() = binding.forwardContainer
    override val replayButton: AppCompatImageView
        get() = binding.replayContainer
    /**
     * Always null, so this layout shows no loading indicator.
     */
    override val loadingIndicator: CircularProgressIndicator?
        get() = null
    /**
     * These guidelines come straight from the layout; this class sets no positions on them.
     */
    override val pageBeginGuideline: Guideline
        get() = binding.guidelinePageBegin
    override val pageEndGuideline: Guideline
        get() = binding.guidelinePageEnd
    override val controlTopGuideline: Guideline
        get() = binding.guildLineControlTop
    override val tabletRightBeginGuideline: Guideline
        get() = binding.guidelineTabletRightAreBegin
    override val tabletRightEndGuideline: Guideline
        get() = binding.guidelineTabletRightAreEnd
    override val tabletTopStartGuideline: Guideline
        get() = binding.guidelineTabletTopAreaStart
}
