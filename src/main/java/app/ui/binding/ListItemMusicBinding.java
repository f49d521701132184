/*
 * Binds an inflated song row: bind looks up each child view by resource id below the given root,
 * in a fixed order, and passes them to a constructor that only stores them. A labeled block lets
 * any failed lookup jump straight to one shared throw, and the int missingId carries which id
 * failed across that jump. getRoot returns the row root as ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import ink.trantor.android.base.ui.RatingView;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Views of one song row (layout list_item_music), looked up by bind in an inflated row.
 */
public final class ListItemMusicBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout musicCoverContainer;
    public final AppCompatImageView musicCover;
    /**
     * mask is held as a plain View, so only View methods apply to it without a cast.
     */
    public final View mask;
    public final LottieAnimationView playingAnimation;
    public final MaterialTextView musicTitle;
    public final MaterialTextView artistAlbum;
    public final MaterialTextView duration;
    public final MaterialTextView cue;
    public final MaterialTextView tvTrack;
    public final AppCompatImageView qualityIcon;
    public final AppCompatImageView favoriteIcon;
    public final MaterialCheckBox checkbox;
    public final RatingView ratingView;

    /**
     * Stores each argument unchanged with no null checks; calling it directly skips the lookup
     * checks that bind performs.
     */
    public ListItemMusicBinding(ConstraintLayout rootView, FrameLayout musicCoverContainer, AppCompatImageView musicCover, View mask, LottieAnimationView playingAnimation, MaterialTextView musicTitle, MaterialTextView artistAlbum, MaterialTextView duration, MaterialTextView cue, MaterialTextView tvTrack, AppCompatImageView qualityIcon, AppCompatImageView favoriteIcon, MaterialCheckBox checkbox, RatingView ratingView) {
        this.rootView = rootView;
        this.musicCoverContainer = musicCoverContainer;
        this.musicCover = musicCover;
        this.mask = mask;
        this.playingAnimation = playingAnimation;
        this.musicTitle = musicTitle;
        this.artistAlbum = artistAlbum;
        this.duration = duration;
        this.cue = cue;
        this.tvTrack = tvTrack;
        this.qualityIcon = qualityIcon;
        this.favoriteIcon = favoriteIcon;
        this.checkbox = checkbox;
        this.ratingView = ratingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view that is missing.
     */
    public static ListItemMusicBinding bind(View root) {
        // missingId is written before each lookup, so whenever a lookup fails it already holds the
        // failed id; it is declared outside the block so the throw after the block can read it.
        int missingId;
        // A break out of this block skips the return and lands on the throw; the only normal way
        // out is the return at its end.
        lookup: {
            // Each step sets missingId, looks the view up and breaks on null. If musicCover is
            // absent but musicCoverContainer exists, missingId is R.id.musicCover at the break and
            // the message names musicCover; views later in the order are never looked up.
            missingId = R.id.musicCoverContainer;
            FrameLayout musicCoverContainer = ViewBindings.findChildViewById(root, missingId);
            if (musicCoverContainer == null) {
                break lookup;
            }
            // Moving a missingId assignment after its lookup would make a failure report the id of
            // the step before it.
            missingId = R.id.musicCover;
            AppCompatImageView musicCover = ViewBindings.findChildViewById(root, missingId);
            if (musicCover == null) {
                break lookup;
            }
            missingId = R.id.mask;
            View mask = ViewBindings.findChildViewById(root, missingId);
            if (mask == null) {
                break lookup;
            }
            missingId = R.id.playingAnimation;
            LottieAnimationView playingAnimation = ViewBindings.findChildViewById(root, missingId);
            if (playingAnimation == null) {
                break lookup;
            }
            missingId = R.id.musicTitle;
            MaterialTextView musicTitle = ViewBindings.findChildViewById(root, missingId);
            if (musicTitle == null) {
                break lookup;
            }
            missingId = R.id.artistAlbum;
            MaterialTextView artistAlbum = ViewBindings.findChildViewById(root, missingId);
            if (artistAlbum == null) {
                break lookup;
            }
            missingId = R.id.duration;
            MaterialTextView duration = ViewBindings.findChildViewById(root, missingId);
            if (duration == null) {
                break lookup;
            }
            missingId = R.id.cue;
            MaterialTextView cue = ViewBindings.findChildViewById(root, missingId);
            if (cue == null) {
                break lookup;
            }
            missingId = R.id.tvTrack;
            MaterialTextView tvTrack = ViewBindings.findChildViewById(root, missingId);
            if (tvTrack == null) {
                break lookup;
            }
            missingId = R.id.qualityIcon;
            AppCompatImageView qualityIcon = ViewBindings.findChildViewById(root, missingId);
            if (qualityIcon == null) {
                break lookup;
            }
            missingId = R.id.favoriteIcon;
            AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(root, missingId);
            if (favoriteIcon == null) {
                break lookup;
            }
            missingId = R.id.checkbox;
            MaterialCheckBox checkbox = ViewBindings.findChildViewById(root, missingId);
            if (checkbox == null) {
                break lookup;
            }
            missingId = R.id.ratingView;
            RatingView ratingView = ViewBindings.findChildViewById(root, missingId);
            if (ratingView == null) {
                break lookup;
            }
            // Reached only when all thirteen lookups succeeded; the root cast throws
            // ClassCastException if root is not a ConstraintLayout, and the argument order must
            // match the constructor's, where several MaterialTextViews share a type.
            return new ListItemMusicBinding((ConstraintLayout) root, musicCoverContainer, musicCover, mask, playingAnimation, musicTitle, artistAlbum, duration, cue, tvTrack, qualityIcon, favoriteIcon, checkbox, ratingView);
        }
        // getResourceName turns the failed int id into its full resource name, so the message
        // identifies the view rather than a raw number.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
