/*
 * On click, reports a sort click to the toolbar's callback if one is set. It then calls
 * restoreActions with argument 3 in every case, so the restore happens even when no callback
 * exists.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarDismissListener implements android.view.View.OnClickListener {
    public final FileListToolBar toolBar;

    public ToolBarDismissListener(FileListToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    public final void onClick(View view) {

        FileListToolBar toolBarView = this.toolBar;

        FileListToolBar.Callback callback = toolBarView.callback;
        if (callback != null) {
            callback.onSortClicked();
        }
        FileListToolBar.restoreActions(toolBarView, 3);
    }
}
