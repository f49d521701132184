/*
 * Gives typed access to the views of fragment_player: a ConstraintLayout root plus 36 required
 * child views, among them image buttons, ripple views, six guidelines, text views and custom
 * views. inflate creates the tree, attaches it to a parent when asked, and delegates to bind,
 * which also works on a tree inflated elsewhere. bind looks each ID up in a fixed order and stops
 * at the first one missing. It builds the binding only after every lookup has passed, handing all
 * views to the constructor by position, so an instance returned by bind has no null field.
 */
package app.ui.binding;

import ink.trantor.coneplayer.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
 * Fields are public final and set once by the constructor; the views they point to are still
 * ordinary mutable views.
 */
public final class PlayerBinding2 implements ItemViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is the top view itself, never one of
     * the searched children.
     */
    public final ConstraintLayout root;

    public final AudioInfoContainer audioInfo;

    public final ConstraintLayout controlsLayout;

    public final AnimatedShapesView animatedShapes;

    public final AppCompatImageView albumArt;

    public final FrameLayout albumArtContainer;

    /**
     * The six guidelines are looked up and required like any other view, so removing one from the
     * layout makes bind throw.
     */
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

    /**
     * Typed MaterialCheckBox, unlike the image-view controls; the layout view under this ID must
     * be a MaterialCheckBox or a subclass, or bind fails with ClassCastException.
     */
    public final MaterialCheckBox favoriteCheckBox;

    public final RippleView moreRipple;

    public final AppCompatImageView queueButton;

    public final AppCompatImageView lyricsButton;

    public final RippleView lyricsButtonRipple;

    public final AppCompatImageView equalizerButton;

    public final ConstraintLayout lyricsPanel;

    /**
     * Typed as plain View, so any view class under this ID satisfies bind's assignment.
     */
    public final View scrim;

    public final FrameLayout coverContainer;

    public final AppCompatImageView backgroundImage;

    public final ProgressView progressView;

    /**
     * Only this player binding has this field; PlayerLyricsBinding and PlayerProgressBinding do
     * not.
     */
    public final FrameLayout progressContainer;

    public final AppCompatImageView closeButton;

    public final MaterialTextView titleText;

    public final MaterialTextView artistText;

    public final MaterialTextView albumText;

    public final MaterialTextView currentTimeText;

    public final MaterialTextView totalTimeText;

    public final MaterialTextView lyricHintText;

    /**
     * Stores each argument in the field at the same position, with no checks. Eleven parameters
     * are AppCompatImageView and six are MaterialTextView, so swapping two of the same type
     * compiles yet wires the wrong view; the argument order in bind must match this list exactly.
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
            // Plain reference assignments; null arguments are stored as given.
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
            // a41 feeds previousButton and a4 feeds playButton, so the suffixes do not follow
            // position; match arguments by order alone.
            previousButton = a41;
            playButton = a4;
            nextButton = a5;
            playRipple = r1;
            shuffleButton = a6;
            repeatButton = a7;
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

    /**
     * Returns the ConstraintLayout passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflating with parent but attachToRoot false lets parent supply layout params while inflate
     * returns the new view itself rather than parent. attachToParent then adds the view by hand,
     * so parent must be non-null in that case. Attaching happens before bind, so a missing view
     * throws after the tree is already inside parent.
     */
    public static PlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // R.layout.fragment_player fixes which XML this binding reads; every ID bind asks for must
        // exist in it.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups live in bind, so inflate and bind fail in the same way for the same tree.
        return bind(root);
    }

    /**
     * Looks up each view of fragment_player below root; a missing one throws with its resource name.
     */
    public static PlayerBinding2 bind(View root) {
        // findChildViewById scans root's children and their subtrees but never root itself; with
        // duplicate IDs the first match in child order wins, and a root that is not a ViewGroup
        // makes every lookup null, so this first check throws.
        AudioInfoContainer audioInfo = ViewBindings.findChildViewById(root, R.id.audioInfo);
        if (audioInfo == null) {
            // getResourceName gives the full resource name, e.g. one ending in :id/audioInfo, so
            // the message points at the exact XML entry.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.audioInfo));
        }
        ConstraintLayout controlsLayout = ViewBindings.findChildViewById(root, R.id.controlsLayout);
        if (controlsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.controlsLayout));
        }
        AnimatedShapesView animatedShapes = ViewBindings.findChildViewById(root, R.id.animatedShapes);
        if (animatedShapes == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.animatedShapes));
        }
        AppCompatImageView albumArt = ViewBindings.findChildViewById(root, R.id.albumArt);
        if (albumArt == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.albumArt));
        }
        // albumArtContainer is a FrameLayout while albumArt is an AppCompatImageView; both are
        // required and checked in that order.
        FrameLayout albumArtContainer = ViewBindings.findChildViewById(root, R.id.albumArtContainer);
        if (albumArtContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.albumArtContainer));
        }
        // Each guideline is checked on its own; with guideline3 and guideline5 both missing, only
        // guideline3 is named, because bind stops at the first failure.
        Guideline guideline1 = ViewBindings.findChildViewById(root, R.id.guideline1);
        if (guideline1 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline1));
        }
        Guideline guideline2 = ViewBindings.findChildViewById(root, R.id.guideline2);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline2));
        }
        Guideline guideline3 = ViewBindings.findChildViewById(root, R.id.guideline3);
        if (guideline3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline3));
        }
        Guideline guideline4 = ViewBindings.findChildViewById(root, R.id.guideline4);
        if (guideline4 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline4));
        }
        Guideline guideline5 = ViewBindings.findChildViewById(root, R.id.guideline5);
        if (guideline5 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline5));
        }
        Guideline guideline6 = ViewBindings.findChildViewById(root, R.id.guideline6);
        if (guideline6 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guideline6));
        }
        AppCompatImageView previousButton = ViewBindings.findChildViewById(root, R.id.previousButton);
        if (previousButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.previousButton));
        }
        // The found view is cast to AppCompatImageView at this assignment; a plain ImageView under
        // playButton would raise ClassCastException here instead of the NullPointerException
        // below.
        AppCompatImageView playButton = ViewBindings.findChildViewById(root, R.id.playButton);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.playButton));
        }
        AppCompatImageView nextButton = ViewBindings.findChildViewById(root, R.id.nextButton);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.nextButton));
        }
        // playRipple is a separate RippleView with its own ID, not derived from playButton; either
        // one missing fails bind.
        RippleView playRipple = ViewBindings.findChildViewById(root, R.id.playRipple);
        if (playRipple == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.playRipple));
        }
        AppCompatImageView shuffleButton = ViewBindings.findChildViewById(root, R.id.shuffleButton);
        if (shuffleButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.shuffleButton));
        }
        AppCompatImageView repeatButton = ViewBindings.findChildViewById(root, R.id.repeatButton);
        if (repeatButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.repeatButton));
        }
        MaterialCheckBox favoriteCheckBox = ViewBindings.findChildViewById(root, R.id.favoriteCheckBox);
        if (favoriteCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.favoriteCheckBox));
        }
        RippleView moreRipple = ViewBindings.findChildViewById(root, R.id.moreRipple);
        if (moreRipple == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.moreRipple));
        }
        AppCompatImageView queueButton = ViewBindings.findChildViewById(root, R.id.queueButton);
        if (queueButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.queueButton));
        }
        AppCompatImageView lyricsButton = ViewBindings.findChildViewById(root, R.id.lyricsButton);
        if (lyricsButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricsButton));
        }
        RippleView lyricsButtonRipple = ViewBindings.findChildViewById(root, R.id.lyricsButtonRipple);
        if (lyricsButtonRipple == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricsButtonRipple));
        }
        AppCompatImageView equalizerButton = ViewBindings.findChildViewById(root, R.id.equalizerButton);
        if (equalizerButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.equalizerButton));
        }
        // lyricsPanel is a nested ConstraintLayout, as is controlsLayout, both distinct from root;
        // since all three share a type, passing root for con3 would still compile.
        ConstraintLayout lyricsPanel = ViewBindings.findChildViewById(root, R.id.lyricsPanel);
        if (lyricsPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricsPanel));
        }
        // Declared as View, so this lookup can fail only by absence, never by type.
        View scrim = ViewBindings.findChildViewById(root, R.id.scrim);
        if (scrim == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.scrim));
        }
        // coverContainer, progressContainer and albumArtContainer are all FrameLayout, passed as
        // frame, frame2 and f; keep them in that order.
        FrameLayout coverContainer = ViewBindings.findChildViewById(root, R.id.coverContainer);
        if (coverContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.coverContainer));
        }
        AppCompatImageView backgroundImage = ViewBindings.findChildViewById(root, R.id.backgroundImage);
        if (backgroundImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.backgroundImage));
        }
        // ProgressView and the other custom classes must appear as that class or a subclass in the
        // layout, for the same cast reason as the image buttons.
        ProgressView progressView = ViewBindings.findChildViewById(root, R.id.progressView);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.progressView));
        }
        // Checked right after progressView; with both missing, the message names progressView.
        FrameLayout progressContainer = ViewBindings.findChildViewById(root, R.id.progressContainer);
        if (progressContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.progressContainer));
        }
        AppCompatImageView closeButton = ViewBindings.findChildViewById(root, R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.closeButton));
        }
        // The six text views come last, so a layout change that drops, say, lyricHintText is
        // reported only after every earlier view was found.
        MaterialTextView titleText = ViewBindings.findChildViewById(root, R.id.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.titleText));
        }
        MaterialTextView artistText = ViewBindings.findChildViewById(root, R.id.artistText);
        if (artistText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.artistText));
        }
        MaterialTextView albumText = ViewBindings.findChildViewById(root, R.id.albumText);
        if (albumText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.albumText));
        }
        MaterialTextView currentTimeText = ViewBindings.findChildViewById(root, R.id.currentTimeText);
        if (currentTimeText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.currentTimeText));
        }
        MaterialTextView totalTimeText = ViewBindings.findChildViewById(root, R.id.totalTimeText);
        if (totalTimeText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.totalTimeText));
        }
        // Last required lookup; getting past it means all 36 views were found.
        MaterialTextView lyricHintText = ViewBindings.findChildViewById(root, R.id.lyricHintText);
        if (lyricHintText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricHintText));
        }
        // The root cast runs only now, so a wrong top-view class surfaces after any missing-child
        // error; the arguments follow the constructor's parameter order exactly.
        return new PlayerBinding2((ConstraintLayout) root, audioInfo, controlsLayout, animatedShapes, albumArt, albumArtContainer, guideline1, guideline2, guideline3, guideline4, guideline5, guideline6, previousButton, playButton, nextButton, playRipple, shuffleButton, repeatButton, favoriteCheckBox, moreRipple, queueButton, lyricsButton, lyricsButtonRipple, equalizerButton, lyricsPanel, scrim, coverContainer, backgroundImage, progressView, progressContainer, closeButton, titleText, artistText, albumText, currentTimeText, totalTimeText, lyricHintText);
    }
}
