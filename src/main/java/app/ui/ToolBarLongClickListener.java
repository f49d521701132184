/*
 * On long click, tells the toolbar's callback that search opened, if one is set. It returns true
 * either way, so the long press counts as consumed even without a callback.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarLongClickListener implements android.view.View.OnLongClickListener {
    public final FileListToolBar toolBar;

    public ToolBarLongClickListener(FileListToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    public final boolean onLongClick(View view) {
        FileListToolBar.Callback callback = toolBar.callback;
        if (callback != null) {
            callback.onSearchOpened();
        }
        return true;
    }
}
