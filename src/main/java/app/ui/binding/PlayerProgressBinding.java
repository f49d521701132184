/*
 * Gives typed access to the views of fragment_player_progress: a ConstraintLayout root plus 35
 * required child views. Compared with PlayerLyricsBinding it has a CircularProgressIndicator in
 * place of controlsLayout and lacks repeatButton, equalizerButton, coverImage, backgroundImage and
 * lyricHintText. inflate builds the tree, attaches it when asked, and then defers to bind. bind
 * checks each ID in a fixed order, throws at the first gap, and builds the binding only when all
 * views are present.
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
 * Public final fields, each set once by the constructor; the views themselves stay ordinary
 * mutable views.
 */
public final class PlayerProgressBinding implements ItemViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout after all child lookups; it is never
     * searched itself.
     */
    public final ConstraintLayout root;

    public final AudioInfoContainer audioInfo;

    /**
     * Material CircularProgressIndicator; this is the only player binding that needs one, and the
     * layout must hold that class or a subclass under this ID.
     */
    public final CircularProgressIndicator progressIndicator;

    /**
     * Shared with PlayerLyricsBinding; the layout must hold an EdgeTransparentView under this ID.
     */
    public final EdgeTransparentView edgeTransparent;

    /**
     * AnimatedShapesView from the base UI package, required here as in the other two player
     * bindings.
     */
    public final AnimatedShapesView animatedShapes;

    public final AppCompatImageView albumArt;

    public final FrameLayout albumArtContainer;

    public final Guideline guideline1;

    public final Guideline guideline2;

    public final Guideline guideline3;

    public final Guideline guideline4;

    public final Guideline guideline5;

    /**
     * Six guidelines are required here, as in the other two player bindings; dropping one from the
     * layout makes bind throw.
     */
    public final Guideline guideline6;

    public final AppCompatImageView previousButton;

    public final AppCompatImageView playButton;

    public final AppCompatImageView nextButton;

    /**
     * Followed directly by playRipple; this layout has no repeat button field, so the constructor
     * goes from a6 to r1.
     */
    public final AppCompatImageView shuffleButton;

    public final RippleView playRipple;

    /**
     * Both favoriteButton and favoriteCheckBox are required, as in PlayerLyricsBinding.
     */
    public final AppCompatImageView favoriteButton;

    public final MaterialCheckBox favoriteCheckBox;

    public final RippleView moreRipple;

    public final AppCompatImageView queueButton;

    public final AppCompatImageView lyricsButton;

    public final RippleView lyricsButtonRipple;

    public final ConstraintLayout lyricsPanel;

    public final LyricView lyricView;

    /**
     * Plain View, so any view class under scrim is accepted.
     */
    public final View scrim;

    public final FrameLayout coverContainer;

    /**
     * Filled from the constructor parameter named back.
     */
    public final AppCompatImageView closeButton;

    /**
     * A ProgressView from the base UI package, separate from progressIndicator; both must be
     * present.
     */
    public final ProgressView progressView;

    /**
     * Passed as i, right after the ProgressView.
     */
    public final AppCompatImageView playStateIcon;

    public final MaterialTextView titleText;

    public final MaterialTextView artistText;

    public final MaterialTextView albumText;

    public final MaterialTextView currentTimeText;

    /**
     * Last field; unlike the other two player bindings, no lyricHintText follows it.
     */
    public final MaterialTextView totalTimeText;

    /**
     * Copies each argument into the field at the same position, with no checks. Its ten
     * AppCompatImageView and five MaterialTextView parameters can be swapped within their type
     * without a compile error, so bind's call must follow this order exactly.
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
            // Reference assignments only; null arguments are stored as given.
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
            closeButton = back;
            progressView = p;
            playStateIcon = i;
            titleText = m;
            artistText = m2;
            albumText = m3;
            currentTimeText = m4;
            totalTimeText = m5;
    }

    /**
     * Returns the ConstraintLayout passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Passing parent with attachToRoot false gives the root layout params from parent yet returns
     * the new view itself. When attachToParent is true, parent must be non-null, and the view is
     * added before bind runs, so a bind failure leaves it already inside parent.
     */
    public static PlayerProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // fragment_player_progress must define every ID that bind looks up.
        View root = inflater.inflate(R.layout.fragment_player_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups live in bind, so inflate and bind fail alike for the same tree.
        return bind(root);
    }

    /**
     * Looks up each view of fragment_player_progress below root; a missing one throws with its resource name.
     */
    public static PlayerProgressBinding bind(View root) {
        // findChildViewById scans root's children and their subtrees but not root itself; a root
        // that is not a ViewGroup makes this first check throw with audioInfo's name.
        AudioInfoContainer audioInfo = ViewBindings.findChildViewById(root, R.id.audioInfo);
        if (audioInfo == null) {
            // getResourceName yields the full name, e.g. one ending in :id/audioInfo, pointing at
            // the exact XML entry.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.audioInfo));
        }
        // Checked second, where the other two player bindings check controlsLayout; a different
        // class under this ID fails with ClassCastException at the assignment.
        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(root, R.id.progressIndicator);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.progressIndicator));
        }
        EdgeTransparentView edgeTransparent = ViewBindings.findChildViewById(root, R.id.edgeTransparent);
        if (edgeTransparent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.edgeTransparent));
        }
        AnimatedShapesView animatedShapes = ViewBindings.findChildViewById(root, R.id.animatedShapes);
        if (animatedShapes == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.animatedShapes));
        }
        AppCompatImageView albumArt = ViewBindings.findChildViewById(root, R.id.albumArt);
        if (albumArt == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.albumArt));
        }
        // albumArtContainer is a FrameLayout, like coverContainer below; both are required.
        FrameLayout albumArtContainer = ViewBindings.findChildViewById(root, R.id.albumArtContainer);
        if (albumArtContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.albumArtContainer));
        }
        // Each guideline is checked separately; with guideline1 and guideline4 both absent, the
        // message names guideline1, since lookups stop at the first failure.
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
        // Image buttons are cast to AppCompatImageView on assignment; a plain ImageView under
        // playButton would throw ClassCastException before the null check.
        AppCompatImageView playButton = ViewBindings.findChildViewById(root, R.id.playButton);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.playButton));
        }
        AppCompatImageView nextButton = ViewBindings.findChildViewById(root, R.id.nextButton);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.nextButton));
        }
        // shuffleButton is followed by playRipple; no repeatButton is looked up in this layout.
        AppCompatImageView shuffleButton = ViewBindings.findChildViewById(root, R.id.shuffleButton);
        if (shuffleButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.shuffleButton));
        }
        RippleView playRipple = ViewBindings.findChildViewById(root, R.id.playRipple);
        if (playRipple == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.playRipple));
        }
        // favoriteButton comes before favoriteCheckBox; if both are missing, only favoriteButton
        // is reported.
        AppCompatImageView favoriteButton = ViewBindings.findChildViewById(root, R.id.favoriteButton);
        if (favoriteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.favoriteButton));
        }
        MaterialCheckBox favoriteCheckBox = ViewBindings.findChildViewById(root, R.id.favoriteCheckBox);
        if (favoriteCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.favoriteCheckBox));
        }
        // moreRipple and lyricsButtonRipple are RippleView like playRipple; all three are required
        // and passed as r2, r3 and r1.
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
        // lyricsPanel is a nested ConstraintLayout below root, distinct from root though of the
        // same type.
        ConstraintLayout lyricsPanel = ViewBindings.findChildViewById(root, R.id.lyricsPanel);
        if (lyricsPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricsPanel));
        }
        // With duplicate lyricView IDs, the first match in root's child order is returned.
        LyricView lyricView = ViewBindings.findChildViewById(root, R.id.lyricView);
        if (lyricView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.lyricView));
        }
        // Typed View, so only absence can fail this lookup.
        View scrim = ViewBindings.findChildViewById(root, R.id.scrim);
        if (scrim == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.scrim));
        }
        // coverContainer arrives in the constructor as coverFrame.
        FrameLayout coverContainer = ViewBindings.findChildViewById(root, R.id.coverContainer);
        if (coverContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.coverContainer));
        }
        AppCompatImageView closeButton = ViewBindings.findChildViewById(root, R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.closeButton));
        }
        // ProgressView is checked after closeButton and before playStateIcon, following the
        // constructor order.
        ProgressView progressView = ViewBindings.findChildViewById(root, R.id.progressView);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.progressView));
        }
        AppCompatImageView playStateIcon = ViewBindings.findChildViewById(root, R.id.playStateIcon);
        if (playStateIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.playStateIcon));
        }
        // Text views come last; a missing one is reported only after every earlier view was found.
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
        // currentTimeText and totalTimeText share a type and sit as m4 and m5; swapping them
        // compiles silently.
        MaterialTextView currentTimeText = ViewBindings.findChildViewById(root, R.id.currentTimeText);
        if (currentTimeText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.currentTimeText));
        }
        // Final lookup; past it, all 35 views are known to exist.
        MaterialTextView totalTimeText = ViewBindings.findChildViewById(root, R.id.totalTimeText);
        if (totalTimeText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.totalTimeText));
        }
        // root is cast only now, so a wrong top-view class shows up after any child error; the
        // arguments match the constructor's order view for view.
        return new PlayerProgressBinding((ConstraintLayout) root, audioInfo, progressIndicator, edgeTransparent, animatedShapes, albumArt, albumArtContainer, guideline1, guideline2, guideline3, guideline4, guideline5, guideline6, previousButton, playButton, nextButton, shuffleButton, playRipple, favoriteButton, favoriteCheckBox, moreRipple, queueButton, lyricsButton, lyricsButtonRipple, lyricsPanel, lyricView, scrim, coverContainer, closeButton, progressView, playStateIcon, titleText, artistText, albumText, currentTimeText, totalTimeText);
    }
}
