package navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer function that MainActivity hangs on a settings value; the value is not used, so it
 * only keeps the LiveData active while the activity is started.
 */
public final class NavigationLambda implements Function1 {
    private final int kind;

    public NavigationLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
