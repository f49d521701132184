/*
 * IllegalArgumentException subtype that carries only the given message.
 */
package net.jalvovia;

public final class InvalidInputException extends IllegalArgumentException {
    public InvalidInputException(String message) {
        super(message);
    }
}
