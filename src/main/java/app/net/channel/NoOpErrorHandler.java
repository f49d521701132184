/*
 * A shared error callback that takes a Throwable, ignores it and returns Unit.
 */
package app.net.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpErrorHandler implements Function1 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast fails with ClassCastException for any argument that is not a Throwable or null.
        Throwable th = (Throwable) obj;
        return Unit.INSTANCE;
    }
}
