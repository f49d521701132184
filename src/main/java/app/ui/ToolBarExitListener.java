/*
 * On click, passes its fixed toolbar to FileListToolBar.showSearch, so each listener instance
 * serves exactly one toolbar.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarExitListener implements android.view.View.OnClickListener {
    public final FileListToolBar toolBar;

    public ToolBarExitListener(FileListToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    public final void onClick(View view) {
        FileListToolBar.showSearch(this.toolBar);
    }
}
