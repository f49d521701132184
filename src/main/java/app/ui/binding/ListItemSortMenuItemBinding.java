/*
 * Builds the binding of one sort-menu row by inflating list_item_sort_menu_item and finding its
 * icon, name and selected marker. inflate owns the lookup, and the constructor only stores what
 * inflate found. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;

/**
 * One sort key or sort mode row of the sort menu: icon, name and a selected marker.
 */
public final class ListItemSortMenuItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView ivSortItemIcon;
    public final MaterialTextView tvSortItemName;
    public final View selectedIndicator;

    public ListItemSortMenuItemBinding(ConstraintLayout root, AppCompatImageView ivSortItemIcon,
                                       MaterialTextView tvSortItemName, View selectedIndicator) {
        this.root = root;
        this.ivSortItemIcon = ivSortItemIcon;
        this.tvSortItemName = tvSortItemName;
        this.selectedIndicator = selectedIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Looks views up one at a time and stops at the first one it cannot find. parent must be
     * non-null when attachToParent is true, because addView is called on it.
     */
    public static ListItemSortMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent is still given, so it
        // supplies the layout params; the view is then added by hand only if asked.
        View root = inflater.inflate(R.layout.list_item_sort_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // missingId always holds the id being looked up. When a lookup fails, the throw below
        // names that id. For example, if the icon and name are found but the indicator is not, the
        // message names selectedIndicator.
        int missingId = R.id.ivSortItemIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(root, missingId);
        if (icon != null) {
            missingId = R.id.tvSortItemName;
            MaterialTextView name = ViewBindings.findChildViewById(root, missingId);
            if (name != null) {
                missingId = R.id.selectedIndicator;
                View indicator = ViewBindings.findChildViewById(root, missingId);
                if (indicator != null) {
                    // The root is cast to ConstraintLayout, so a layout whose root is another type
                    // throws ClassCastException here.
                    return new ListItemSortMenuItemBinding((ConstraintLayout) root, icon, name, indicator);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
