/*
 * Accepts an Integer and does nothing, returning Unit; a non-Integer argument fails the cast.
 */
package app.startup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpIntegerCallback1 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Integer it = (Integer) obj;
        return Unit.INSTANCE;
    }
}
