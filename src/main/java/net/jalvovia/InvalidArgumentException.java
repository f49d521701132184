/*
 * IllegalArgumentException subtype whose message is the given argument text.
 */
package net.jalvovia;

public final class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String argument) {
        super(argument);
    }
}
