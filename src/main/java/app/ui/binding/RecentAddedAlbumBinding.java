/*
 * Keeps the root and four child views of one album row in final fields for direct access. The
 * constructor only stores them, so the caller looks the views up first.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one recently added album (layout list_item_recent_added_album).
 */
public final class RecentAddedAlbumBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView info;
    public final AppCompatImageView albumView;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    /**
     * info, subtitle and title are all MaterialTextView, so the compiler does not check their
     * argument order; a swap shows text in the wrong place.
     */
    public RecentAddedAlbumBinding(ConstraintLayout rootView, MaterialTextView info, AppCompatImageView albumView, MaterialTextView subtitle, MaterialTextView title) {
        this.rootView = rootView;
        this.info = info;
        this.albumView = albumView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
