/*
 * Maps each PlayerViews slot onto one view of the lyrics player layout binding, so shared playback
 * code can drive this layout through the interface without knowing its view ids. Getters are plain
 * property reads with no setup or side effects, and some slots share a view.
 */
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
import me.qinc.lib.edgetranslucent.EdgeTransparentView
import app.ui.binding.PlayerLyricsBinding

/**
 * Adapts PlayerLyricsBinding to PlayerViews. Each getter reads the binding on every access, so
 * nothing is cached and the views are valid only while that binding is. A null getter means this
 * layout has no such view.
 */
class PlayerViewsImpl(private val binding: PlayerLyricsBinding) : PlayerViews {
    override fun getAudioInfo(): AudioInfoContainer = binding.audioInfo
    override fun getBackButton(): AppCompatImageView = binding.closeButton
    override fun getBackgroundShapes(): AnimatedShapesView = binding.animatedShapes
    override fun getBlurCover(): AppCompatImageView = binding.backgroundImage
    /**
     * Guidelines map by number: guideline1 bottom, guideline2 end, guideline3 mid, guideline4
     * left, guideline5 start, guideline6 top; renaming a binding id means updating the matching
     * getter.
     */
    override fun getBottomGuideline(): Guideline = binding.guideline1
    override fun getEdgeFade(): EdgeTransparentView = binding.edgeTransparent
    /**
     * This getter returns null, as do getProgressContainer, getSubtitleText and getSleepButton, so
     * callers must null-check these four slots before use.
     */
    override fun getLoadingIndicator(): CircularProgressIndicator? = null
    override fun getNextButton(): AppCompatImageView = binding.nextButton
    override fun getPrevButton(): AppCompatImageView = binding.previousButton
    override fun getSeekProgress(): ProgressView = binding.progressView
    override fun getControlsLayout(): ConstraintLayout = binding.controlsLayout
    override fun getInfoLayout(): ConstraintLayout = binding.lyricsPanel
    /**
     * Returns the same queueButton as getQueueButton, so state set through either getter lands on
     * one view, and a click listener set through one replaces any set through the other.
     */
    override fun getQueueIcon(): AppCompatImageView = binding.queueButton
    /**
     * Shares shuffleButton with getShuffleButton, so the same single-view rule as the queue pair
     * holds.
     */
    override fun getShuffleIcon(): AppCompatImageView = binding.shuffleButton
    override fun getCastButton(): AppCompatImageView = binding.playStateIcon
    override fun getFavoriteCheckBox(): MaterialCheckBox = binding.favoriteCheckBox
    /**
     * getPlayButton, getRepeatButton and getVolumeButton are typed RippleView rather than image
     * views, so callers get RippleView members, not ImageView ones.
     */
    override fun getPlayButton(): RippleView = binding.playRipple
    override fun getCoverImage(): AppCompatImageView = binding.coverImage
    override fun getDurationText(): MaterialTextView = binding.totalTimeText
    override fun getElapsedText(): MaterialTextView = binding.currentTimeText
    override fun getEqualizerButton(): AppCompatImageView = binding.equalizerButton
    /**
     * The mask slot is a plain View, so callers can change only generic properties such as
     * visibility or alpha without casting.
     */
    override fun getMask(): View = binding.scrim
    override fun getQueueButton(): AppCompatImageView = binding.queueButton
    override fun getLikeButton(): AppCompatImageView = binding.favoriteButton
    override fun getEndGuideline(): Guideline = binding.guideline2
    override fun getArtistText(): MaterialTextView = binding.artistText
    override fun getTitleText(): MaterialTextView = binding.titleText
    override fun getProgressContainer(): FrameLayout? = null
    override fun getCoverContainer(): FrameLayout = binding.coverContainer
    override fun getShuffleButton(): AppCompatImageView = binding.shuffleButton
    override fun getMidGuideline(): Guideline = binding.guideline3
    override fun getLeftGuideline(): Guideline = binding.guideline4
    /**
     * Returns the binding's root ConstraintLayout, which holds the other views of this layout.
     */
    override fun getRoot(): ConstraintLayout = binding.root
    override fun getRepeatButton(): RippleView = binding.moreRipple
    override fun getSubtitleText(): MaterialTextView? = null
    override fun getTimeText(): MaterialTextView = binding.lyricHintText
    override fun getMoreButton(): AppCompatImageView = binding.lyricsButton
    override fun getStartGuideline(): Guideline = binding.guideline5
    override fun getTopGuideline(): Guideline = binding.guideline6
    override fun getVolumeButton(): RippleView = binding.lyricsButtonRipple
    override fun getSleepButton(): AppCompatImageView? = null
    override fun getPlayModeButton(): AppCompatImageView = binding.repeatButton
    override fun getAlbumText(): MaterialTextView = binding.albumText
    override fun getLyricContainer(): FrameLayout = binding.albumArtContainer
    override fun getLyricView(): LyricView = binding.lyricView
}
