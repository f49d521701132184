package app.ui.binding;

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

import viewbinding.ItemViewBinding;

/**
 * Variant with a CircularProgressIndicator in place of controlsLayout. It has no repeatButton,
 * equalizerButton, coverImage, backgroundImage or lyricHintText. Fields are final and set once.
 */
public final class PlayerProgressBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final AudioInfoContainer audioInfo;

    public final CircularProgressIndicator progressIndicator;

    public final EdgeTransparentView edgeTransparent;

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

    public final AppCompatImageView shuffleButton;

    public final RippleView playRipple;

    public final AppCompatImageView favoriteButton;

    public final MaterialCheckBox favoriteCheckBox;

    public final RippleView moreRipple;

    public final AppCompatImageView queueButton;

    public final AppCompatImageView lyricsButton;

    public final RippleView lyricsButtonRipple;

    public final ConstraintLayout lyricsPanel;

    public final LyricView lyricView;

    public final View scrim;

    public final FrameLayout coverContainer;

    public final AppCompatImageView closeButton;

    public final ProgressView progressView;

    public final AppCompatImageView playStateIcon;

    public final MaterialTextView titleText;

    public final MaterialTextView artistText;

    public final MaterialTextView albumText;

    public final MaterialTextView currentTimeText;

    public final MaterialTextView totalTimeText;

    /**
     * Positional binding: ten AppCompatImageView, five MaterialTextView, six Guideline and three
     * RippleView parameters mean a same-type swap still compiles. The third argument is the
     * progress indicator, where the other player bindings take a ConstraintLayout.
     */
    public PlayerProgressBinding(ConstraintLayout con,  AudioInfoContainer a,
                          CircularProgressIndicator c, EdgeTransparentView e,
                          AnimatedShapesView a2,
                          AppCompatImageView a3, FrameLayout f,
                          Guideline g1, Guideline g2, Guideline g3,
                          Guideline g4, Guideline g5, Guideline g6,
                          AppCompatImageView a41, AppCompatImageView a4,
                          AppCompatImageView a5, AppCompatImageView a6,
                          RippleView r1, AppCompatImageView a8,
                          MaterialCheckBox a9, RippleView r2,
                          AppCompatImageView a10, AppCompatImageView a11,
                          RippleView r3, ConstraintLayout con3,
                          LyricView l, View v,
                          FrameLayout coverFrame, AppCompatImageView back,
                          ProgressView p, AppCompatImageView i,
                          MaterialTextView m, MaterialTextView m2,
                          MaterialTextView m3, MaterialTextView m4,
                          MaterialTextView m5) {
            root = con;
            audioInfo = a;
            progressIndicator = c;
            edgeTransparent = e;
            animatedShapes = a2;
            albumArt = a3;
            albumArtContainer = f;
            guideline1 = g1;
            guideline2 = g2;
            guideline3 = g3;
            guideline4 = g4;
            guideline5 = g5;
            guideline6 = g6;
            // a41 is previousButton and a4 is playButton. shuffleButton is followed directly by
            // playRipple, with no repeat button in between.
            previousButton = a41;
            playButton = a4;
            nextButton = a5;
            shuffleButton = a6;
            playRipple = r1;
            favoriteButton = a8;
            favoriteCheckBox = a9;
            moreRipple = r2;
            queueButton = a10;
            lyricsButton = a11;
            lyricsButtonRipple = r3;
            lyricsPanel = con3;
            lyricView = l;
            scrim = v;
            coverContainer = coverFrame;
            // back becomes closeButton and i becomes playStateIcon.
            closeButton = back;
            progressView = p;
            playStateIcon = i;
            titleText = m;
            artistText = m2;
            albumText = m3;
            currentTimeText = m4;
            totalTimeText = m5;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
