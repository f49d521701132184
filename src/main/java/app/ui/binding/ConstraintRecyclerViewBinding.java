/*
 * Wraps a ConstraintLayout root and the RecyclerView found under it. bind takes an already
 * inflated tree, finds the RecyclerView below the root, and throws naming the ID when it is
 * absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;

import viewbinding.ItemViewBinding;

public final class ConstraintRecyclerViewBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView recycler;

    public ConstraintRecyclerViewBinding(ConstraintLayout con,
                                         RecyclerView q) {
        root = con;
        recycler = q;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ConstraintRecyclerViewBinding bind(View root) {
        // Only root's children and their subtrees are searched, never root itself; if several
        // views match, the first in child order wins.
        RecyclerView recycler = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recycler_view)));
        }
        // Throws ClassCastException when the top view is not a ConstraintLayout.
        return new ConstraintRecyclerViewBinding((ConstraintLayout) root, recycler);
    }
}
