/*
 * Single shared implementation of d0_2 whose g() does nothing. Every NonDisposableHandle equals
 * every other one, and all of them return the same fixed hash.
 */
package app.buffer;

import app.coroutine.d0_2;

public final class NonDisposableHandle implements d0_2 {
	public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof NonDisposableHandle)) {
			return false;
		}
		return true;
	}

	@Override
	public final void g() {
	}

	@Override
	public final int hashCode() {
		// A constant hash keeps hashCode consistent with equals, which treats all instances as
		// equal.
		return 207988788;
	}

	@Override
	public final String toString() {
		return "NonDisposableHandle";
	}
}
