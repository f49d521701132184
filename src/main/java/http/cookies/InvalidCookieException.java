/*
 * Thrown when a cookie fails validation; each constructor only forwards the message to a
 * CookieException constructor.
 */
package http.cookies;

/**
 * Signals that a cookie is invalid.
 */
public final class InvalidCookieException extends CookieException {

    public InvalidCookieException(final String message) {
        super(message);
    }

    public InvalidCookieException(final String message, final int ignored) {
        super(message, 0);
    }

}
