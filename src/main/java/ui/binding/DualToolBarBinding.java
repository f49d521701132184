package ui.binding;

import android.view.View;

import ink.trantor.quickui.view.QuickToolBar;

import viewbinding.ItemViewBinding;

/**
 * Both fields are QuickToolBar; toolBar is the one getRoot returns, bottomToolBar is the second.
 */
public final class DualToolBarBinding implements ItemViewBinding {
    public final QuickToolBar toolBar;

    public final QuickToolBar bottomToolBar;

    public DualToolBarBinding(QuickToolBar quickToolBar, QuickToolBar quickToolBar2) {
        this.toolBar = quickToolBar;
        this.bottomToolBar = quickToolBar2;
    }

    @Override
    public final View getRoot() {
        return toolBar;
    }
}
