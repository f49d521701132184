/*
 * Holds a ConstraintLayout and a FrameLayout passed in by the caller; getRoot returns the
 * ConstraintLayout as the binding's top view, and nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ItemViewBinding;

public final class ConstraintFrameBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final FrameLayout frame;

    public ConstraintFrameBinding(ConstraintLayout con, FrameLayout f) {
        root = con;
        frame = f;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
