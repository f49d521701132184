package http.cookies;

import p7.B_2;

/**
 * Signals that an error has occurred while processing HTTP cookies.
 */
public class CookieException extends B_2 {

    public CookieException(final String message) {
        super(message, 0);
    }

    /**
     * The int is ignored and the one-argument superclass constructor is called, while the
     * one-argument constructor above passes 0 to B_2.
     */
    public CookieException(final String message, final int ignored) {
        super(message);
    }

}
