/*
 * Holds the avatar and cover image views and the ConstraintLayout root of an inflated icon choice,
 * exactly as passed in.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import viewbinding.ItemViewBinding;

/**
 * Views of one launcher icon choice (layout list_item_logo).
 */
public final class ListItemLogoBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView avatar;
    public final AppCompatImageView cover;

    /**
     * avatar and cover share a type, so swapping them compiles and fills the wrong view.
     */
    public ListItemLogoBinding(ConstraintLayout rootView, AppCompatImageView avatar, AppCompatImageView cover) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.cover = cover;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
