/*
 * Holds the views of an inflated library entrance under its LinearLayout root; the constructor
 * stores each reference as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one top entrance of the library (layout list_item_library_top_clip_entrance); view is the entrance itself.
 */
public final class ListItemLibraryTopClipEntranceBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    /**
     * view is held apart from rootView, both as LinearLayouts, so code must pick which one it
     * styles or listens on; nothing here ties the two together.
     */
    public final LinearLayout view;
    public final AppCompatImageView icon;
    public final MaterialTextView subtitle;

    public ListItemLibraryTopClipEntranceBinding(LinearLayout rootView, LinearLayout view, AppCompatImageView icon, MaterialTextView subtitle) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
