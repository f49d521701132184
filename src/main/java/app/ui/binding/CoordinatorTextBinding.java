/*
 * Keeps a CoordinatorLayout root and a MaterialTextView exposed as title, both taken from the
 * constructor; getRoot returns the CoordinatorLayout, and no view is looked up or checked here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class CoordinatorTextBinding implements ItemViewBinding {
    public final CoordinatorLayout root;

    public final MaterialTextView title;

    public CoordinatorTextBinding(CoordinatorLayout con, FrameLayout f,
                                  MaterialTextView m) {
        root = con;
        title = m;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
