/*
 * Holds a ConstraintLayout root and a MaterialTextView given by the caller, returning the root
 * from getRoot; nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class ConstraintTextBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView text;

    public ConstraintTextBinding(ConstraintLayout con, MaterialTextView t) {
        root = con;
        text = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
