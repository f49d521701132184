/*
 * Keeps a caller-supplied ConstraintLayout root and MaterialTextView in final fields; getRoot
 * returns the root, and no view is created, found or checked for null.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class ConstraintTextCardBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView text;

    public ConstraintTextCardBinding(ConstraintLayout con, MaterialTextView t) {
        root = con;
        text = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
