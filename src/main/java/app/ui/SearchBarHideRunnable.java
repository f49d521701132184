/*
 * When run, hides the given linear layout by setting it to GONE, so it also stops taking up layout
 * space.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import ink.trantor.android.base.ui.FileListToolBar;

public final class SearchBarHideRunnable implements Runnable {
    public final LinearLayout view;

    public SearchBarHideRunnable(LinearLayout view) {
        super();
        this.view = view;
    }

    public final void run() {
        int initialMode = FileListToolBar.INITIAL_MODE;
        this.view.setVisibility(View.GONE);
    }
}
