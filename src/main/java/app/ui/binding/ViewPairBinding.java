/*
 * Holds two caller-supplied views of any type; the first is returned by getRoot, and the second is
 * kept as second.
 */
package app.ui.binding;

import android.view.View;

import viewbinding.ItemViewBinding;

public final class ViewPairBinding implements ItemViewBinding {
    public final View root;

    public final View second;

    public ViewPairBinding(View v,  View v2) {
        root = v;
        second = v2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
