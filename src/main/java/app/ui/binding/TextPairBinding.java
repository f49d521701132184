/*
 * Holds two MaterialTextView instances from the caller: the first is the root returned by getRoot,
 * the second is exposed as subtitle.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

public final class TextPairBinding implements ItemViewBinding {
    public final MaterialTextView root;

    public final MaterialTextView subtitle;

    public TextPairBinding(MaterialTextView m, MaterialTextView m2) {
        root = m;
        subtitle = m2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
