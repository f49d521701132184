/*
 * Supplies the audio report data DAO when asked. Each invoke call fetches it from the stored
 * application's database, so the database is reached only when a caller invokes this function.
 */
package app.startup2;

import app.report.AudioReportDao;

import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class AudioReportDataDaoProvider implements Function0<AudioReportDao> {

    public final MyApplication application;

    public AudioReportDataDaoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public final AudioReportDao invoke() {
        MyApplication.GlobalPrefs globalPrefs = MyApplication.globalPrefs;
        return application.getDatabase().audioReportDataDao();
    }
}
