/*
 * On click, reports a select-exit click to the toolbar's callback. The callback is read on each
 * click, so when none is set the click has no effect.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarRefreshListener implements View.OnClickListener {
    public final FileListToolBar toolBar;

    public ToolBarRefreshListener(FileListToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    public final void onClick(View view) {

        FileListToolBar toolbarView = this.toolBar;

        FileListToolBar.Callback callback = toolbarView.callback;
        if (callback != null) {
            callback.onSelectExitClicked();
        }

    }

}
