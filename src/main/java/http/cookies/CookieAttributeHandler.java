package http.cookies;

import e7.b_2;

/**
 * Handles an individual cookie attribute.
 */
public interface CookieAttributeHandler {

    /**
     * Validates the cookie for the given origin.
     *
     * @param cookie  Cookie to validate
     * @param origin  the cookie source of the cookie to validate
     * @throws InvalidCookieException if cookie validation fails for this attribute
     */
    void validate(Cookie cookie, CookieOrigin origin) throws InvalidCookieException;

    /**
     * Determines if the cookie matches the given origin.
     *
     * @param cookie  Cookie to match
     * @param origin  the origin to match against
     * @return {@code true} if the cookie matches
     */
    boolean match(Cookie cookie, CookieOrigin origin);

    /**
     * Processes the given attribute value for the cookie.
     *
     * @param cookie  Cookie to update
     * @param value  cookie attribute value
     * @throws CookieException if the value cannot be processed
     */
    void parse(b_2 cookie, String value) throws CookieException;

}
