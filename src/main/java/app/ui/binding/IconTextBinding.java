/*
 * Item binding for the menu row layout: inflate creates the row, optionally adds it to parent, and
 * finds the icon and the label, throwing with the name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import viewbinding.ItemViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class IconTextBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView iconImage;
    public final MaterialTextView labelText;

    public IconTextBinding(ConstraintLayout rootView, AppCompatImageView iconImage, MaterialTextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // parent is passed only for layout params and may be null, but it must be non-null when
        // addToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        // Starts as the icon id and moves to the label id only after the icon is found, so the
        // message always names the first missing view.
        int missingId = R.id.iconImage;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(root, R.id.iconImage);
        if (iconImage != null) {
            missingId = R.id.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(root, R.id.labelText);
            if (labelText != null) {
                // The cast requires the row's top view to be a ConstraintLayout, or
                // ClassCastException is thrown.
                return new IconTextBinding((ConstraintLayout) root, iconImage, labelText);
            }
        }
        String message = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
