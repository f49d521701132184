/*
 * Activity-result callback that receives a Uri and launches a RestoreBackupJob for it on an I/O
 * coroutine tied to the fragment.
 */
package backup;

import app.image.FragmentExtKt;

import android.net.Uri;

import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;
import ink.trantor.coneplayer.ui.personal.settings.backup.RestoreBackupJob;

import androidx.activity.result.ActivityResultCallback;

public final class BackupUriCallback implements ActivityResultCallback<Uri> {
    public final BackupFragment fragment;

    public BackupUriCallback(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Uri p1) {
        Uri uri = p1;
        BackupFragment fragment = this.fragment;
        // The Uri is passed through without any check here. A content picker delivers null on
        // cancel, and that null reaches the job unchanged.
        FragmentExtKt.launchOnIo(fragment, new RestoreBackupJob(uri, fragment, null));
    }
}
