package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.AnimatedShapesView;
import ink.trantor.android.base.ui.ProgressView;
import ink.trantor.android.base.ui.RippleView;
import ink.trantor.coneplayer.ui.views.AudioInfoContainer;

import viewbinding.ItemViewBinding;

/**
 * Player screen binding with controls, album art, progress and a lyrics panel, but with no
 * LyricView or EdgeTransparentView. All fields are final and are set only in this constructor.
 */
public final class PlayerBinding2 implements ItemViewBinding {
    public final ConstraintLayout root;

    public final AudioInfoContainer audioInfo;

    public final ConstraintLayout controlsLayout;

    public final AnimatedShapesView animatedShapes;

    public final AppCompatImageView albumArt;

    public final FrameLayout albumArtContainer;

    public final Guideline guideline1;

    public final Guideline guideline2;

    public final Guideline guideline3;

    public final Guideline guideline4;

    public final Guideline guideline5;

    public final Guideline guideline6;

    public final AppCompatImageView previousButton;

    public final AppCompatImageView playButton;

    public final AppCompatImageView nextButton;

    public final RippleView playRipple;

    public final AppCompatImageView shuffleButton;

    public final AppCompatImageView repeatButton;

    public final MaterialCheckBox favoriteCheckBox;

    public final RippleView moreRipple;

    public final AppCompatImageView queueButton;

    public final AppCompatImageView lyricsButton;

    public final RippleView lyricsButtonRipple;

    public final AppCompatImageView equalizerButton;

    public final ConstraintLayout lyricsPanel;

    public final View scrim;

    public final FrameLayout coverContainer;

    public final AppCompatImageView backgroundImage;

    public final ProgressView progressView;

    public final FrameLayout progressContainer;

    public final AppCompatImageView closeButton;

    public final MaterialTextView titleText;

    public final MaterialTextView artistText;

    public final MaterialTextView albumText;

    public final MaterialTextView currentTimeText;

    public final MaterialTextView totalTimeText;

    public final MaterialTextView lyricHintText;

    /**
     * Views bind by position. Many parameters share a type: eleven AppCompatImageView, six
     * MaterialTextView, six Guideline and three RippleView, plus three ConstraintLayout and three
     * FrameLayout. Swapping two of the same type still compiles and silently misbinds, so keep the
     * argument order in step with the assignments below.
     */
    public PlayerBinding2(ConstraintLayout con,  AudioInfoContainer a,
                          ConstraintLayout con2, AnimatedShapesView a2,
                          AppCompatImageView a3, FrameLayout f,
                          Guideline g1, Guideline g2, Guideline g3,
                          Guideline g4, Guideline g5, Guideline g6,
                          AppCompatImageView a41, AppCompatImageView a4,
                          AppCompatImageView a5, RippleView r1,
                          AppCompatImageView a6, AppCompatImageView a7,
                          MaterialCheckBox a8, RippleView r2,
                          AppCompatImageView a9, AppCompatImageView a10,
                          RippleView r3, AppCompatImageView a11,
                          ConstraintLayout con3,
                          View v, FrameLayout frame,
                          AppCompatImageView a13, ProgressView p,
                          FrameLayout frame2, AppCompatImageView a14,
                          MaterialTextView m, MaterialTextView m2,
                          MaterialTextView m3, MaterialTextView m4,
                          MaterialTextView m5, MaterialTextView m6) {
            root = con;
            audioInfo = a;
            controlsLayout = con2;
            animatedShapes = a2;
            albumArt = a3;
            albumArtContainer = f;
            guideline1 = g1;
            guideline2 = g2;
            guideline3 = g3;
            guideline4 = g4;
            guideline5 = g5;
            guideline6 = g6;
            // Parameter names do not follow position: a41 is the previous button and a4 is the
            // play button.
            previousButton = a41;
            playButton = a4;
            nextButton = a5;
            // In this binding playRipple comes right after the next button and before shuffle.
            // PlayerLyricsBinding puts it after repeat.
            playRipple = r1;
            shuffleButton = a6;
            repeatButton = a7;
            // The favorite control here is a check box only. PlayerLyricsBinding also has a
            // separate favoriteButton image.
            favoriteCheckBox = a8;
            moreRipple = r2;
            queueButton = a9;
            lyricsButton = a10;
            lyricsButtonRipple = r3;
            equalizerButton = a11;
            lyricsPanel = con3;
            scrim = v;
            coverContainer = frame;
            backgroundImage = a13;
            progressView = p;
            progressContainer = frame2;
            closeButton = a14;
            titleText = m;
            artistText = m2;
            albumText = m3;
            currentTimeText = m4;
            totalTimeText = m5;
            lyricHintText = m6;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
