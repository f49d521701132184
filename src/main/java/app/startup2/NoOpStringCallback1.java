/*
 * Accepts a String and does nothing, returning Unit; a non-String argument fails the cast.
 */
package app.startup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpStringCallback1 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return Unit.INSTANCE;
    }
}
