package initializer;

import app.report.AudioReportDao2;
import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class ThreadPoolInitializer implements Function0<AudioReportDao2> {

    public final MyApplication application;
    public final int kind;

    public ThreadPoolInitializer(MyApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    /**
     * Fetches the monthly statistics DAO through getDatabase, so the DAO is looked up lazily.
     */
    @Override
    public final AudioReportDao2 invoke() {
        return application.getDatabase().monthlyAudioStatsDao();
    }
}
