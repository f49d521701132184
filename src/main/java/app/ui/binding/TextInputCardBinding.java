/*
 * Holds a caller-supplied ConstraintLayout root and TextInputLayout in final fields; getRoot
 * returns the root, and no view is inflated, found or null-checked here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ItemViewBinding;

public final class TextInputCardBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final TextInputLayout textInput;

    public TextInputCardBinding(ConstraintLayout con, TextInputLayout t) {
        root = con;
        textInput = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
