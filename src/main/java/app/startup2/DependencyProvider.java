/*
 * Returns screen information for the stored application by calling
 * DisplayInfoProvider.getScreenInfo on every invoke. The result is typed as Object, so callers
 * must cast it.
 */
package app.startup2;

import app.text.DisplayInfoProvider;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class DependencyProvider implements Function0 {

    public final MyApplication application;

    public DependencyProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final Object invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return DisplayInfoProvider.getScreenInfo(application);
    }
}
