package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The MaterialTextView is itself the root, and there are no child views to hold.
 */
public final class TextBinding implements ViewBinding {
    public final MaterialTextView rootView;

    public TextBinding(MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
