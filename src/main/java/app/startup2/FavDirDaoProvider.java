/*
 * Supplies the favourite directory DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only on invocation.
 */
package app.startup2;

import app.report.FavDirDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class FavDirDaoProvider implements Function0<FavDirDao> {

    public final MyApplication application;

    public FavDirDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final FavDirDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().favDirDao();
    }
}
