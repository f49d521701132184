/*
 * Binds one list row that the caller has already inflated. bind looks up thirteen child views by
 * integer id in a fixed order and throws, naming the id, at the first one absent. When all are
 * found, it casts the root to ConstraintLayout and stores every view in a public final field, and
 * getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;

public final class RowItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView artistText;
    public final RatingView ratingView;
    /**
     * Typed as plain View, so a view of any class with this id passes the lookup.
     */
    public final View divider;
    public final FrameLayout actionContainer;
    public final MaterialTextView indexText;
    public final LottieAnimationView playingAnimation;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView favoriteIcon;
    public final MaterialTextView albumText;
    public final AppCompatImageView menuIcon;
    public final MaterialTextView durationText;
    public final MaterialCheckBox selectCheckBox;
    public final MaterialTextView titleText;

    /**
     * bind passes its arguments in this parameter order. Several neighbors share a type (five
     * MaterialTextViews and three AppCompatImageViews), so a swap among them would compile and
     * silently cross the fields.
     */
    public RowItemBinding(ConstraintLayout rootView, MaterialTextView titleText,
                            MaterialCheckBox selectCheckBox, MaterialTextView artistText,
                            MaterialTextView albumText, AppCompatImageView coverImage,
                            View divider, AppCompatImageView menuIcon, FrameLayout actionContainer,
                            MaterialTextView durationText, LottieAnimationView playingAnimation,
                            AppCompatImageView favoriteIcon, RatingView ratingView,
                            MaterialTextView indexText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.selectCheckBox = selectCheckBox;
        this.artistText = artistText;
        this.albumText = albumText;
        this.coverImage = coverImage;
        this.divider = divider;
        this.menuIcon = menuIcon;
        this.actionContainer = actionContainer;
        this.durationText = durationText;
        this.playingAnimation = playingAnimation;
        this.favoriteIcon = favoriteIcon;
        this.ratingView = ratingView;
        this.indexText = indexText;
    }

    /**
     * root is both searched for the thirteen views and cast to ConstraintLayout for the root
     * field, so it must be the row's top view.
     */
    public static RowItemBinding bind(View root) {
        // Set before each lookup, so a break leaves it at the id that returned null. Example: if
        // the title, check box and artist text are found but the album text is not, the message
        // names the fourth id.
        int missingId;
        lookup: {
            missingId = 2131296397;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, missingId);
            if (titleText == null) {
                break lookup;
            }
            missingId = 2131296519;
            MaterialCheckBox selectCheckBox = ViewBindings.findChildViewById(root, missingId);
            if (selectCheckBox == null) {
                break lookup;
            }
            missingId = 2131296560;
            MaterialTextView artistText = ViewBindings.findChildViewById(root, missingId);
            if (artistText == null) {
                break lookup;
            }
            missingId = 2131296630;
            MaterialTextView albumText = ViewBindings.findChildViewById(root, missingId);
            if (albumText == null) {
                break lookup;
            }
            missingId = 2131296830;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(root, missingId);
            if (coverImage == null) {
                break lookup;
            }
            missingId = 2131296944;
            View divider = ViewBindings.findChildViewById(root, missingId);
            if (divider == null) {
                break lookup;
            }
            missingId = 2131297020;
            AppCompatImageView menuIcon = ViewBindings.findChildViewById(root, missingId);
            if (menuIcon == null) {
                break lookup;
            }
            missingId = 2131297021;
            // findChildViewById returns the type of the variable it is assigned to, so a view of
            // another class with this id fails here with ClassCastException rather than returning
            // null.
            FrameLayout actionContainer = ViewBindings.findChildViewById(root, missingId);
            if (actionContainer == null) {
                break lookup;
            }
            missingId = 2131297027;
            MaterialTextView durationText = ViewBindings.findChildViewById(root, missingId);
            if (durationText == null) {
                break lookup;
            }
            missingId = 2131297140;
            LottieAnimationView playingAnimation = ViewBindings.findChildViewById(root, missingId);
            if (playingAnimation == null) {
                break lookup;
            }
            missingId = 2131297160;
            AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(root, missingId);
            if (favoriteIcon == null) {
                break lookup;
            }
            missingId = 2131297170;
            RatingView ratingView = ViewBindings.findChildViewById(root, missingId);
            if (ratingView == null) {
                break lookup;
            }
            missingId = 2131297566;
            MaterialTextView indexText = ViewBindings.findChildViewById(root, missingId);
            if (indexText == null) {
                break lookup;
            }
            // Reached only after all thirteen lookups succeed; the cast throws ClassCastException
            // if the row's root is not a ConstraintLayout.
            return new RowItemBinding((ConstraintLayout) root, titleText, selectCheckBox, artistText, albumText,
                    coverImage, divider, menuIcon, actionContainer, durationText, playingAnimation, favoriteIcon,
                    ratingView, indexText);
        }
        // Reached only through a break; getResourceName turns missingId into its full resource
        // name for the exception message.
        String message = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
