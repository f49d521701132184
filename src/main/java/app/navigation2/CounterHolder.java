/*
 * Holds one thread-safe integer counter that starts at zero and can be shared.
 */
package app.navigation2;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public final AtomicInteger count = new AtomicInteger(0);
}
