package app.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer function that MainActivity hangs on a settings value; the value is not used, so it
 * only keeps the LiveData active while the activity is started. A non-Boolean argument fails
 * the cast.
 */
public final class MusicMenuPredicate implements Function1 {
    private final int kind;

    public MusicMenuPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        return Unit.INSTANCE;
    }
}
