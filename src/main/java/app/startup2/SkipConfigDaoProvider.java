/*
 * Supplies the skip configuration DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only on invocation.
 */
package app.startup2;

import app.report.SkipConfigDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class SkipConfigDaoProvider implements Function0<SkipConfigDao> {

    public final MyApplication application;

    public SkipConfigDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final SkipConfigDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().skipConfigDao();
    }
}
