/*
 * Keeps one folder row's root, its three texts, three images and a divider in final fields, all
 * passed to the constructor by the caller.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one folder row (layout list_item_dir_list); DirListBindingInflater looks them up.
 */
public final class DirListBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView nameText;
    public final MaterialTextView countText;
    public final MaterialTextView pathText;
    public final AppCompatImageView ivBlock;
    public final AppCompatImageView ivBackground;
    public final AppCompatImageView pin;
    /**
     * Typed as a plain View, so any view kind in the layout fits; when it shows is left to the
     * caller.
     */
    public final View divider;

    public DirListBinding(ConstraintLayout rootView, MaterialTextView nameText, MaterialTextView countText, MaterialTextView pathText, AppCompatImageView ivBlock, AppCompatImageView ivBackground, AppCompatImageView pin, View divider) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.countText = countText;
        this.pathText = pathText;
        this.ivBlock = ivBlock;
        this.ivBackground = ivBackground;
        this.pin = pin;
        this.divider = divider;
    }

    /**
     * Narrowed to ConstraintLayout so list code can use the row's layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
