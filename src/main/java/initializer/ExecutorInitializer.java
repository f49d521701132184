package initializer;

import app.report.FavArtistDao;
import ink.trantor.coneplayer.MyApplication;

import kotlin.jvm.functions.Function0;

public final class ExecutorInitializer implements Function0<FavArtistDao> {

    public final MyApplication application;
    public final int kind;

    public ExecutorInitializer(MyApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    /**
     * Fetches the favourite-artist DAO through getDatabase, so the DAO is looked up lazily.
     */
    @Override
    public final FavArtistDao invoke() {
        return application.getDatabase().favArtistDao();
    }
}
