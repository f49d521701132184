/*
 * On click, tells the toolbar's callback that select mode opened. The callback is read on each
 * click, so with none set the click does nothing.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarHideListener implements android.view.View.OnClickListener {
    public final FileListToolBar toolBar;

    public ToolBarHideListener(FileListToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    public final void onClick(View view) {

        FileListToolBar.Callback callback = this.toolBar.callback;
        if (callback != null) {
            callback.onSelectModeOpened();
        }
    }

}
