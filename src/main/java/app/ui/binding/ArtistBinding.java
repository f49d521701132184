/*
 * Carries the already-found views of one artist row as final fields; the constructor stores what
 * it is given and does no lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one artist row (layout list_item_artist); ArtistBindingInflater looks them up.
 */
public final class ArtistBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView pinIcon;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    /**
     * subtitle and title share a type and come in that order, subtitle first, so swapped arguments
     * compile but show the wrong text.
     */
    public ArtistBinding(ConstraintLayout rootView, AppCompatImageView pinIcon, MaterialTextView subtitle, MaterialTextView title) {
        this.rootView = rootView;
        this.pinIcon = pinIcon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
