/*
 * Holds a ConstraintLayout root and the TextInputLayout given as the constructor's third argument,
 * exposed as textInput; getRoot returns the root. The views come from the caller and are stored
 * without any null check.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class TextInputLabelBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final TextInputLayout textInput;

    public TextInputLabelBinding(ConstraintLayout con, MaterialTextView t,
                                 TextInputLayout t2) {
        root = con;
        textInput = t2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
