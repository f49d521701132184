/*
 * Click listener that opens an app version's page. On each tap it turns the version's page string
 * into a VIEW intent and starts it from the stored main activity.
 */
package app.startup2;

import android.content.Intent;
import android.net.Uri;

import ink.trantor.coneplayer.MainActivity;
import ink.trantor.coneplayer.ui.personal.settings.about.AppVersion;

public final class AppVersionClickListener implements android.view.View.OnClickListener {

    public final AppVersion appVersion;

    public final MainActivity activity;

    public AppVersionClickListener(AppVersion appVersion, MainActivity activity) {
        this.appVersion = appVersion;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The page string is parsed as it is, and startActivity throws if no installed app can
        // handle the resulting VIEW intent.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appVersion.getVersionPage())));
    }
}
