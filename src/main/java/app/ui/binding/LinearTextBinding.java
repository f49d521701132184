/*
 * Holds a LinearLayout root and a MaterialTextView given by the caller; getRoot returns the
 * LinearLayout, and nothing is inflated or checked here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class LinearTextBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final MaterialTextView text;

    public LinearTextBinding(LinearLayout l, MaterialTextView m) {
        root = l;
        text = m;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
