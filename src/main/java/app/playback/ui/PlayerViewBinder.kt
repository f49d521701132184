/*
 * Wraps a PlayerContentBinding and exposes its views through getters, so callers reach the views
 * without holding the binding itself. It keeps no state beyond the binding, and each getter reads
 * the binding when it is called.
 */
package app.playback.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.ui.binding.PlayerContentBinding
import com.google.android.material.textview.MaterialTextView
import ink.trantor.android.base.ui.EasyVideoView
import ink.trantor.android.base.ui.TransitionImageView

class PlayerViewBinder(private val binding: PlayerContentBinding) {
    /**
     * Each getter through getTvTitle returns the binding field of the matching name, except
     * getRoot2, which returns the binding's root layout.
     */
    fun getCdAlbumImageView(): TransitionImageView = binding.cdAlbumImageView
    fun getCdAlbumView(): FrameLayout = binding.cdAlbumView
    fun getImmersiveAlbumBlurBg(): AppCompatImageView = binding.immersiveAlbumBlurBg
    fun getImmersiveAlbumBlurBgContainer(): FrameLayout = binding.immersiveAlbumBlurBgContainer
    fun getBlurMask(): View = binding.blurMask
    fun getImmersiveContainer(): ConstraintLayout = binding.immersiveContainer
    fun getVideoView(): EasyVideoView = binding.videoView
    fun getIvFavorite(): AppCompatImageView = binding.ivFavorite
    fun getIvHolder(): FrameLayout = binding.ivHolder
    fun getIvMore(): AppCompatImageView = binding.ivMore
    fun getGuideLineBottom(): Guideline = binding.guideLineBottom
    fun getNormalAlbumView(): TransitionImageView = binding.normalAlbumView
    fun getRoot2(): ConstraintLayout = binding.root
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references, so changing
     * this group's visibility changes every member at once.
     */
    fun getTopAudioInfoGroup(): Group = binding.topAudioInfoGroup
    fun getTvArtist(): MaterialTextView = binding.tvArtist
    fun getTvTitle(): MaterialTextView = binding.tvTitle

    // The same views under the names that the card's artwork and playing-state observers use.
    fun getBackgroundImageView(): AppCompatImageView = binding.immersiveAlbumBlurBg
    fun getCoverView(): TransitionImageView = binding.normalAlbumView
    fun getCoverContainer(): FrameLayout = binding.ivHolder
    fun getBackgroundVideoView(): EasyVideoView = binding.videoView

}
