/*
 * Stores the ConstraintLayout root and the TextInputLayout handed to the constructor; getRoot
 * returns the root. Views are neither inflated nor searched for, so callers supply both.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ItemViewBinding;

public final class TextInputFormBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final TextInputLayout textInput;

    public TextInputFormBinding(ConstraintLayout con, TextInputLayout t) {
        root = con;
        textInput = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
