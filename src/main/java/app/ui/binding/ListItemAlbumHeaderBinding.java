/*
 * Holds the two cover image views, the title and subtitle, and the ConstraintLayout root of an
 * inflated album header, storing the constructor arguments unchanged.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of an album header (layout list_item_album_header).
 */
public final class ListItemAlbumHeaderBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView coverLeft;
    public final AppCompatImageView coverRight;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    /**
     * coverLeft and coverRight share a type, as do subtitle and title, so swapped arguments
     * compile and fill the wrong views.
     */
    public ListItemAlbumHeaderBinding(ConstraintLayout rootView, AppCompatImageView coverLeft, AppCompatImageView coverRight, MaterialTextView subtitle, MaterialTextView title) {
        this.rootView = rootView;
        this.coverLeft = coverLeft;
        this.coverRight = coverRight;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
