/*
 * Supplies the favourite album DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only on invocation.
 */
package app.startup2;

import app.report.FavAlbumDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class FavAlbumDaoProvider implements Function0<FavAlbumDao> {

    public final MyApplication application;

    public FavAlbumDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final FavAlbumDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().favAlbumDao();
    }
}
