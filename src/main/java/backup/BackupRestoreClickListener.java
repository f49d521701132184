/*
 * Click listener that asks the backup fragment to check its WebDAV connection. It hands over a
 * WebDavTestDialogListener for the same fragment as the continuation.
 */
package backup;

import android.view.View;

import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;

public final class BackupRestoreClickListener implements View.OnClickListener {
    public final BackupFragment fragment;

    public BackupRestoreClickListener(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.checkWebDavConnection(new WebDavTestDialogListener(fragment));
    }
}
