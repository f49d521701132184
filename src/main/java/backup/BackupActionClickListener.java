/*
 * Click listener that asks the backup fragment to check its WebDAV connection. It passes an
 * AiAnalysisCallback, built from the fragment with argument 1, as the handler for the result.
 */
package backup;

import android.view.View;

import app.sort.AiAnalysisCallback;

import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;

public final class BackupActionClickListener implements View.OnClickListener {
    public final BackupFragment fragment;

    public BackupActionClickListener(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.checkWebDavConnection(new AiAnalysisCallback(fragment, 1));
    }
}
