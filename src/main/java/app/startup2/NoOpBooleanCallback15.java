/*
 * Accepts a Boolean and does nothing, returning Unit; a non-Boolean argument fails the cast.
 */
package app.startup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanCallback15 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        return Unit.INSTANCE;
    }
}
