/*
 * Zero-argument Kotlin function that performs no work and returns Unit.
 */
package animation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpFunction0 implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
