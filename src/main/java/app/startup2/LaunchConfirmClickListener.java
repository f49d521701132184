/*
 * Dialog button handler that starts song-id resolution for the stored UI event. The work runs
 * through launchOnIo in the given coroutine scope, and the activity and scope are passed along to
 * it.
 */
package app.startup2;

import android.content.DialogInterface;

import kotlinx.coroutines.CoroutineScope;
import app.image.BundleUtils;
import app.viewmodel.UiEvent;
import ink.trantor.coneplayer.MainActivity;
import ink.trantor.coneplayer.ResolveSongIdCoroutineKt;

public final class LaunchConfirmClickListener implements DialogInterface.OnClickListener {

    public final UiEvent event;
    public final MainActivity activity;
    public final CoroutineScope s;

    public LaunchConfirmClickListener(UiEvent event, MainActivity activity, CoroutineScope s) {
        this.s = s;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button wired to this listener starts the same
        // work; the continuation from launchOnIo becomes resolveSongId's suspend continuation.
        BundleUtils.launchOnIo(s, continuation -> ResolveSongIdCoroutineKt.resolveSongId(activity, event, s, continuation));
    }
}
