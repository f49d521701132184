/*
 * Accepts a Float and does nothing, returning Unit; a non-Float argument fails the cast.
 */
package app.startup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpFloatCallback2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Float it = (Float) obj;
        return Unit.INSTANCE;
    }
}
