/*
 * Startup step for the main activity. It launches a version check coroutine in the version info
 * view model's scope, then subscribes to the settings view model's check-update value, using the
 * activity as lifecycle owner.
 */
package app.startup2;

import androidx.lifecycle.ViewModelKt;

import net.jalvovia.CoroutineBuilders;

import ink.trantor.coneplayer.MainActivity;
import ink.trantor.coneplayer.ObserverAdapter;

import app.viewmodel.VersionCheckTask;
import app.viewmodel.VersionInfoViewModel;

public final class MainActivityStartupRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VersionInfoViewModel versionInfoViewModel = activity.getAudioViewModel();

        // Launching in the view model's scope ties the check's lifetime to that view model, which
        // cancels it when the view model is cleared.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(versionInfoViewModel), null, null, (scope, continuation) -> new VersionCheckTask(versionInfoViewModel).run(continuation), 3);

        // MediaSyncLambda is given the activity and 0, then adapted into an observer.
        activity.getSettingsViewModel().getCheckUpdate().observe(activity, new ObserverAdapter(new MediaSyncLambda(activity, 0)));
    }
}
