/*
 * Carries a target and a kind, and when run performs the action chosen by the kind. Kinds other
 * than 0 match no case and return without doing anything. The callback is read when the task runs,
 * not when it was built.
 */
package app.ui;

import ink.trantor.android.base.ui.FileListToolBar;

public final class ToolBarRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ToolBarRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public final void run() {

        // Kind 0 needs a FileListToolBar and fires onRandomPlayClicked if a callback is set.
        switch (this.kind) {
            case 0:
                FileListToolBar.Callback callback = ((FileListToolBar) target).callback;
                if (callback != null) {
                    callback.onRandomPlayClicked();
                }
                return;
        }
    }
}
