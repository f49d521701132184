/*
 * Keeps the root and five child views of one song row in final fields. The constructor stores them
 * as passed and does no lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import ink.trantor.android.base.ui.RatingView;
import viewbinding.ItemViewBinding;

/**
 * Views of one recently added song (layout list_item_recent_added_music); view is its play button.
 */
public final class RecentAddedMusicBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView cover;
    public final AppCompatImageView view;
    public final RatingView ratingView;
    public final MaterialTextView title;
    public final MaterialTextView artist;

    /**
     * cover and view share a type, as do title and artist, so a swapped argument compiles. The
     * caller must keep these positions.
     */
    public RecentAddedMusicBinding(ConstraintLayout rootView, AppCompatImageView cover, AppCompatImageView view, RatingView ratingView, MaterialTextView title, MaterialTextView artist) {
        this.rootView = rootView;
        this.cover = cover;
        this.view = view;
        this.ratingView = ratingView;
        this.title = title;
        this.artist = artist;
    }

    /**
     * Narrows getRoot to ConstraintLayout so code using the row can treat its root as one without
     * a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
