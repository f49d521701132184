/*
 * Pairs a ConstraintLayout root with a QuickRecyclerViewWrapper, both supplied by the caller;
 * getRoot hands back the ConstraintLayout, and no lookup or null check happens here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

import viewbinding.ItemViewBinding;

public final class ConstraintRecyclerBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final QuickRecyclerViewWrapper recycler;

    public ConstraintRecyclerBinding(ConstraintLayout con,
                                      QuickRecyclerViewWrapper q) {
        root = con;
        recycler = q;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
