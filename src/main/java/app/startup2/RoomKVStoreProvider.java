/*
 * Builds a new KvSettingsRepository around the database's key-value DAO on every invoke, so each
 * call returns a separate repository object.
 */
package app.startup2;

import app.report.KvSettingsRepository;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class RoomKVStoreProvider implements Function0<KvSettingsRepository> {

    public final MyApplication application;

    public RoomKVStoreProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final KvSettingsRepository invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return new KvSettingsRepository(application.getDatabase().roomKVDao());
    }
}
