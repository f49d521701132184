/*
 * Binds a view tree whose root is a CoordinatorLayout holding a RecyclerView with id
 * recycler_view, and exposes both views.
 */
package ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;

import viewbinding.ItemViewBinding;

public final class CoordinatorRecyclerBinding implements ItemViewBinding {
    public final CoordinatorLayout root;

    public final RecyclerView recyclerView;

    public CoordinatorRecyclerBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
        this.root = coordinatorLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static CoordinatorRecyclerBinding bind(View root) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView == null) {
            // A missing child fails at bind time with a NullPointerException that names the
            // resource, instead of producing a binding with a null field.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recycler_view)));
        }
        // Throws ClassCastException if root is not a CoordinatorLayout.
        return new CoordinatorRecyclerBinding((CoordinatorLayout) root, recyclerView);
    }
}
