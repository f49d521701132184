/*
 * Calls checkRecordPermission on the owning KaraokeFragment each time the dialog is dismissed,
 * whatever closed it.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public final class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {
    public final KaraokeFragment owner;

    public PermissionDialogDismissListener(KaraokeFragment karaokeFragment) {
        this.owner = karaokeFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.checkRecordPermission();
    }
}
