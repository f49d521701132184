/*
 * Declares typed getters for the views of the player layouts, from guidelines and text views to
 * the lyric container and LyricView. Fragments return these through getBinding, which the
 * listeners in this package call, so listeners depend on this interface rather than on a concrete
 * binding.
 */
package app.player.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.AnimatedShapesView;
import ink.trantor.android.base.ui.ProgressView;
import ink.trantor.android.base.ui.RippleView;
import ink.trantor.android.base.ui.lyric.LyricView;
import ink.trantor.coneplayer.ui.views.AudioInfoContainer;

import me.qinc.lib.edgetranslucent.EdgeTransparentView;

/**
 * View accessors shared by the player fragments through binding, so one listener class can serve
 * several fragments. Callers null-check both the binding and the views it returns.
 */
public interface PlayerViews {
    AudioInfoContainer getAudioInfo();

    AppCompatImageView getBackButton();

    AnimatedShapesView getBackgroundShapes();

    AppCompatImageView getBlurCover();

    Guideline getBottomGuideline();

    EdgeTransparentView getEdgeFade();

    CircularProgressIndicator getLoadingIndicator();

    AppCompatImageView getNextButton();

    AppCompatImageView getPrevButton();

    ProgressView getSeekProgress();

    ConstraintLayout getControlsLayout();

    /**
     * The info layout is the view whose ConstraintLayout params CoverAnchorUpdater and
     * TopAnchorUpdater edit. LayoutReadyListener also removes itself from this view's
     * ViewTreeObserver.
     */
    ConstraintLayout getInfoLayout();

    AppCompatImageView getQueueIcon();

    AppCompatImageView getShuffleIcon();

    AppCompatImageView getCastButton();

    MaterialCheckBox getFavoriteCheckBox();

    RippleView getPlayButton();

    AppCompatImageView getCoverImage();

    MaterialTextView getDurationText();

    MaterialTextView getElapsedText();

    AppCompatImageView getEqualizerButton();

    View getMask();

    AppCompatImageView getQueueButton();

    AppCompatImageView getLikeButton();

    Guideline getEndGuideline();

    MaterialTextView getArtistText();

    MaterialTextView getTitleText();

    FrameLayout getProgressContainer();

    FrameLayout getCoverContainer();

    AppCompatImageView getShuffleButton();

    Guideline getMidGuideline();

    Guideline getLeftGuideline();

    /**
     * LayoutReadyListener waits for this view's height to be above zero before it acts.
     */
    ConstraintLayout getRoot();

    RippleView getRepeatButton();

    MaterialTextView getSubtitleText();

    MaterialTextView getTimeText();

    AppCompatImageView getMoreButton();

    Guideline getStartGuideline();

    Guideline getTopGuideline();

    RippleView getVolumeButton();

    AppCompatImageView getSleepButton();

    AppCompatImageView getPlayModeButton();

    MaterialTextView getAlbumText();

    FrameLayout getLyricContainer();

    /**
     * MediaItemChangeListener resets this view whenever it is invoked.
     */
    LyricView getLyricView();
}
