package ui.binding;

import android.view.View;

import ink.trantor.quickui.view.QuickToolBar;

import viewbinding.ItemViewBinding;

/**
 * Both fields are QuickToolBar; root is the one getRoot returns, bottomToolBar is the second.
 */
public final class DualToolBarBinding implements ItemViewBinding {
    public final QuickToolBar root;

    public final QuickToolBar bottomToolBar;

    public DualToolBarBinding(QuickToolBar quickToolBar, QuickToolBar quickToolBar2) {
        this.root = quickToolBar;
        this.bottomToolBar = quickToolBar2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
