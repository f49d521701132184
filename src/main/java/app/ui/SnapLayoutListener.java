/*
 * After a global layout, unregisters itself so it fires once, then snaps the view to position 0
 * for mode 0 or to its computed end position for mode 1. Any other mode only unregisters.
 */
package app.ui;

import android.view.ViewTreeObserver;

import ink.trantor.android.base.ui.SnapView;

public final class SnapLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final SnapView snapView;
    public final int mode;

    public SnapLayoutListener(SnapView snapView, int mode) {
        super();
        this.snapView = snapView;
        this.mode = mode;

    }

    public final void onGlobalLayout() {

        ViewTreeObserver observer = snapView.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }

        switch (mode) {
            case 0:
                snapView.snapTo(0);
                break;
            case 1:
                // The end position is read after layout, so it uses the laid-out size of the view.
                snapView.snapTo(SnapView.endPosition(snapView));
                break;
        }
    }
}
