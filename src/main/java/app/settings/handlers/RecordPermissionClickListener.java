/*
 * For any button of the dialog, uses Dexter to check the RECORD_AUDIO permission and reports the
 * outcome to a new PermissionsResultListener.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import com.karumi.dexter.Dexter;

public final class RecordPermissionClickListener implements DialogInterface.OnClickListener {
    public final KaraokeFragment owner;

    public RecordPermissionClickListener(KaraokeFragment karaokeFragment) {
        this.owner = karaokeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        KaraokeFragment karaokeFragment = this.owner;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        Dexter.withContext(karaokeFragment.requireContext()).withPermissions("android.permission.RECORD_AUDIO").withListener(new PermissionsResultListener()).check();
    }
}
