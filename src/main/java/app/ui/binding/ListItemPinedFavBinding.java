/*
 * Creates and binds one pinned tile: inflate builds the row from list_item_pined_fav and hands its
 * root to bind, which looks up the cover and title and stores them through the constructor. bind
 * can also be called alone on a row inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Views of one pinned tile of the home page (layout list_item_pined_fav): its cover and its name.
 */
public final class ListItemPinedFavBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView cover;
    public final MaterialTextView title;

    public ListItemPinedFavBinding(ConstraintLayout rootView, AppCompatImageView cover, MaterialTextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemPinedFavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the row itself, which bind needs
        // as its root; a non-null parent still supplies the row's layout params.
        View root = inflater.inflate(R.layout.list_item_pined_fav, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view that is missing.
     */
    public static ListItemPinedFavBinding bind(View root) {
        int missingId;
        lookup: {
            // The ids looked up are pined_cover and pined_title, not the field names, so an error
            // message names those resource entries.
            missingId = R.id.pined_cover;
            AppCompatImageView cover = ViewBindings.findChildViewById(root, missingId);
            if (cover == null) {
                break lookup;
            }
            missingId = R.id.pined_title;
            MaterialTextView title = ViewBindings.findChildViewById(root, missingId);
            if (title == null) {
                break lookup;
            }
            return new ListItemPinedFavBinding((ConstraintLayout) root, cover, title);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
