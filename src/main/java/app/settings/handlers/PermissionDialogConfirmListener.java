/*
 * For any button of the dialog, asks the owning KaraokeFragment to run checkRecordPermission
 * again; the button index is ignored.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public final class PermissionDialogConfirmListener implements DialogInterface.OnClickListener {
    public final KaraokeFragment owner;

    public PermissionDialogConfirmListener(KaraokeFragment karaokeFragment) {
        this.owner = karaokeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.checkRecordPermission();
    }
}
