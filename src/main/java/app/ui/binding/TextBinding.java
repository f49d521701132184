/*
 * Item binding whose root is itself a MaterialTextView, stored as passed; getRoot returns that
 * same text view.
 */
package app.ui.binding;

import android.view.View;

import viewbinding.ItemViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextBinding implements ItemViewBinding {
    public final MaterialTextView rootView;

    public TextBinding(MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
