package http.cookies;

import java.util.ArrayList;
import java.util.List;

/**
 * This interface represents a cookie management specification.
 */
public interface CookieSpec {

    /**
     * Parses cookies from the given source.
     *
     * @see #validate(Cookie, CookieOrigin)
     *
     * @param buffer the source to parse.
     *
     * @param origin details of the cookie origin.
     * @return list of {@link Cookie}s
     * @throws CookieException if cookies cannot be parsed.
     */
    List<Cookie> parse(p7.f_2 buffer, CookieOrigin origin) throws CookieException;

    /**
     * Uses raw types, unlike parse, so the compiler does not check that the elements are Cookie
     * objects.
     */
    List formatCookies(ArrayList cookies);

    /**
     * Performs an additional validation on the given cookie.
     *
     * @param cookie the Cookie to validate.
     * @param origin details of the cookie origin.
     * @throws InvalidCookieException if the cookie is invalid.
     */
    void validate(Cookie cookie, CookieOrigin origin) throws InvalidCookieException;

    /**
     * Determines if the {@link Cookie} matches the {@link CookieOrigin}.
     *
     * @param cookie the Cookie to validate.
     * @param origin details of the cookie origin.
     * @return {@code true} if the cookie should be submitted with a request
     * with given attributes, {@code false} otherwise.
     */
    boolean match(Cookie cookie, CookieOrigin origin);

}
