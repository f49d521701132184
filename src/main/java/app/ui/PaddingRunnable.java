/*
 * Runs one of two actions, picked by the kind given at construction. Kind 0 treats the target as a
 * toolbar fragment and sets the bottom toolbar's top padding from the status bar height. Any other
 * kind passes the target to AudioBecomingNoisyManager.a.
 */
package app.ui;

import android.view.View;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

import ui.binding.DualToolBarBinding;

public final class PaddingRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PaddingRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 was built with a target that is not
                // a BaseToolbarFragment.
                DualToolBarBinding binding = ((BaseToolbarFragment) target).toolbarBinding;
                // If the binding is null, nothing is padded and the task just returns.
                if (binding != null) {
                    View toolbar = binding.bottomToolBar;


                    // The status bar height becomes the top padding; the other sides are kept.
                    int statusBarHeight = ((BaseToolbarFragment) target).getStatusBarHeight();
                    toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
                }
                return;
            default:
                // Every kind other than 0 lands here, so its target must be an
                // AudioBecomingNoisyManager.
                AudioBecomingNoisyManager.a((AudioBecomingNoisyManager) target);
                return;

        }

    }
}
