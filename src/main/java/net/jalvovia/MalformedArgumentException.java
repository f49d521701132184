/*
 * IllegalArgumentException subtype whose message is the given argument text.
 */
package net.jalvovia;

public final class MalformedArgumentException extends IllegalArgumentException {
    public MalformedArgumentException(String argument) {
        super(argument);
    }
}
