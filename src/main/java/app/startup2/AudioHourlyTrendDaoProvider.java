/*
 * Supplies the audio hourly trend DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only when a caller invokes this function.
 */
package app.startup2;

import app.report.AudioHourlyTrendDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class AudioHourlyTrendDaoProvider implements Function0<AudioHourlyTrendDao> {

    public final MyApplication application;

    public AudioHourlyTrendDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final AudioHourlyTrendDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().audioHourlyTrendDao();
    }
}
