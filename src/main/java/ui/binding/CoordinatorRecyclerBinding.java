package ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ItemViewBinding;

/**
 * Holds a CoordinatorLayout root and the RecyclerView inside it; getRoot returns the coordinator,
 * never the list.
 */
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
}
