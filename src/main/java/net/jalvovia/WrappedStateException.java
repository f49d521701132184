/*
 * IllegalStateException subtype that keeps both a message and a cause.
 */
package net.jalvovia;

public final class WrappedStateException extends IllegalStateException {
    public WrappedStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
