/*
 * Keeps one genre cell's root, cover image, name text and mask view in final fields passed by the
 * caller.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one genre grid cell (layout list_item_genre_grid); GenreGridItemInflater looks them up.
 */
public final class GenreGridBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView ivCover;
    public final MaterialTextView tvName;
    /**
     * A plain View, so any view type in the layout fits.
     */
    public final View mask;

    public GenreGridBinding(ConstraintLayout rootView, AppCompatImageView ivCover, MaterialTextView tvName, View mask) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.mask = mask;
    }

    /**
     * Returns the root typed as ConstraintLayout, so callers can change its layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
