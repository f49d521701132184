/*
 * Holds the icon and title of an inflated folder row and its ConstraintLayout root, stored without
 * lookups or checks.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

/**
 * Views of one folder row of the folder browser (list_item_media_library_folder), made by
 * app.ui.binding2.MediaLibraryFolderItemInflater.
 */
public final class ListItemMediaLibraryFolderBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView icon;
    public final MaterialTextView title;

    public ListItemMediaLibraryFolderBinding(ConstraintLayout rootView, AppCompatImageView icon, MaterialTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Returns the root typed as View, so callers that need ConstraintLayout methods must cast it.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
