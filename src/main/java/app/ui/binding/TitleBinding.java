/*
 * Wraps one MaterialTextView that is the whole layout; the constructor stores it unchecked and
 * getRoot returns it.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TitleBinding implements ViewBinding {
    public final MaterialTextView rootView;

    public TitleBinding(MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
