/*
 * Click listener that starts a backup export on an I/O coroutine launched from the fragment.
 */
package backup;

import app.image.FragmentExtKt;

import android.view.View;

import kotlin.Unit;

import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;

public final class BackupRunClickListener implements View.OnClickListener {
    public final BackupFragment fragment;

    public BackupRunClickListener(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is copied to a local so the lambda captures the fragment itself.
        BackupFragment fragment = this.fragment;
        // The lambda ignores its argument and returns Unit once ExportBackupJob.run has finished
        // on the I/O context.
        FragmentExtKt.launchOnIo(fragment, c -> {
            ExportBackupJob.INSTANCE.run(fragment);
            return Unit.INSTANCE;
        });
    }
}
