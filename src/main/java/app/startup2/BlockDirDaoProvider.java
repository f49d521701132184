/*
 * Supplies the block directory DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only on invocation.
 */
package app.startup2;

import app.report.BlockDirDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class BlockDirDaoProvider implements Function0<BlockDirDao> {

    public final MyApplication application;

    public BlockDirDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final BlockDirDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().blockDirDao();
    }
}
