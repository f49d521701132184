/*
 * Boolean result handler that forwards the outcome unchanged to a wrapped callback. On failure it
 * also shows a short network-error toast.
 */
package backup;

import android.widget.Toast;

import ink.trantor.coneplayer.R;
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupResultCallback implements Function1<Boolean, Unit> {
    public final Function1 callback;
    public final BackupFragment fragment;

    public BackupResultCallback(Function1 callback, BackupFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Boolean p1) {
        boolean success = p1.booleanValue();
        if (success) {
            // The wrapped callback runs before the toast, so it sees false even if showing the
            // toast fails.
            this.callback.invoke(Boolean.TRUE);
        } else {
            this.callback.invoke(Boolean.FALSE);
            // requireContext throws if the fragment is not attached, so this failure path must run
            // while the fragment is attached.
            Toast.makeText(this.fragment.requireContext(), R.string.net_err, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
