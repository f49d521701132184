/*
 * Binds the list layout: a CoordinatorLayout root holding one RecyclerView, which inflate finds
 * and throws for if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;

public final class ListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final RecyclerView listView;

    public ListBinding(CoordinatorLayout rootView, RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates layout_list; attachToParent adds the root to parent, which must then be non-null.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from parent;
        // attaching, when requested, happens on the next line.
        View root = inflater.inflate(R.layout.layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView listView = ViewBindings.findChildViewById(root, R.id.listView);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.listView)));
        }
        // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
        return new ListBinding((CoordinatorLayout) root, listView);
    }
}
