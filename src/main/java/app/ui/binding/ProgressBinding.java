/*
 * Item binding that stores a ConstraintLayout root and one LifeProgressView as given, with no
 * lookup or null check; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import viewbinding.ItemViewBinding;

import ink.trantor.android.base.ui.LifeProgressView;

public final class ProgressBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final LifeProgressView progressView;

    public ProgressBinding(ConstraintLayout rootView, LifeProgressView progressView) {
        this.rootView = rootView;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
