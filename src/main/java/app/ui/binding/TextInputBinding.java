/*
 * Wraps layout_text_input: a ConstraintLayout root and the TextInputLayout found under it. inflate
 * creates a parentless tree, finds the input, and throws naming the missing ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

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

    /**
     * Inflates layout_text_input without a parent, e.g. as the view of a dialog.
     */
    public static TextInputBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from XML are not turned into layout
        // params; the view's size is decided once something adds it to a parent.
        View root = inflater.inflate(R.layout.layout_text_input, null, false);
        TextInputLayout textInput = ViewBindings.findChildViewById(root, R.id.text_input);
        if (textInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.text_input)));
        }
        // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new TextInputBinding((ConstraintLayout) root, textInput);
    }
}
