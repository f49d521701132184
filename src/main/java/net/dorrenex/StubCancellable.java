/*
 * Implements c_2, but calling cancel always throws a NullPointerException.
 */
package net.dorrenex;

import P7.c_2;

public final class StubCancellable implements c_2 {
    @Override
    public final boolean cancel() {
        throw null;
    }
}
