/*
 * Runnable that, each time it runs, dispatches the SyncMediaStoreFinish event to the activity's
 * player view model.
 */
package app.startup2;

import app.viewmodel.ActionViewModel;
import app.viewmodel.UiEvent;

import ink.trantor.coneplayer.MainActivity;

public final class MainActivityRefreshRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getPlayerViewModel().dispatch(UiEvent.SyncMediaStoreFinish.INSTANCE);
    }
}
