package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ItemViewBinding;

/**
 * Holds a ConstraintLayout root and one TextInputLayout. getRoot always returns the layout passed
 * as con.
 */
public final class TextInputBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final TextInputLayout textInput;

    public TextInputBinding(ConstraintLayout con, TextInputLayout t) {
        root = con;
        textInput = t;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
