/*
 * Runnable whose body only reads Unit.INSTANCE, so running it has no observable effect.
 */
package animation2;

import kotlin.Unit;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
        Unit unit = Unit.INSTANCE;
    }
}
