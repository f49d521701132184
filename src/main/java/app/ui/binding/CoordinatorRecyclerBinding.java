/*
 * Holds a CoordinatorLayout root and a QuickRecyclerViewWrapper passed in by the caller, exposed
 * as recyclerWrapper; getRoot returns the CoordinatorLayout, and both references are stored as
 * given without any null check.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

import viewbinding.ItemViewBinding;

public final class CoordinatorRecyclerBinding implements ItemViewBinding {
    public final CoordinatorLayout root;

    public final QuickRecyclerViewWrapper recyclerWrapper;

    public CoordinatorRecyclerBinding(CoordinatorLayout con,
                                      QuickRecyclerViewWrapper q) {
        root = con;
        recyclerWrapper = q;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
