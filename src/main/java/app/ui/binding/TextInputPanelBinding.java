/*
 * Keeps a ConstraintLayout root and a TextInputLayout passed in by the caller; getRoot returns the
 * root as the binding's top view, with no lookup or null check.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ItemViewBinding;

public final class TextInputPanelBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final TextInputLayout textInput;

    public TextInputPanelBinding(ConstraintLayout con, TextInputLayout t) {
        root = con;
        textInput = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
