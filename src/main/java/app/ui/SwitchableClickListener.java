/*
 * On click, kind 0 calls FileListToolBar.restoreActions on the stored toolbar with argument 1. Any
 * other kind matches no case, so the click does nothing.
 */
package app.ui;

import android.view.View;

import ink.trantor.android.base.ui.FileListToolBar;

public final class SwitchableClickListener implements android.view.View.OnClickListener {
    public final Object target;
    public final int kind;
    public SwitchableClickListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }



    public final void onClick(View view) {
        // Kind 0 expects a FileListToolBar, so a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                FileListToolBar.restoreActions((FileListToolBar)target, 1);
                return;
        }
    }
}
