/*
 * Plain holder for a ConstraintLayout root and one QuickRecyclerViewWrapper: the constructor
 * stores both without checks and getRoot returns the root, so the caller must find the wrapper
 * itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final QuickRecyclerViewWrapper recyclerWrapper;

    public RecyclerBinding(ConstraintLayout rootView, QuickRecyclerViewWrapper recyclerWrapper) {
        this.rootView = rootView;
        this.recyclerWrapper = recyclerWrapper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
