package http.cookies;

/**
 * Factory for {@link CookieSpec} implementations.
 *
 */
public interface CookieSpecFactory {

    /**
     * Creates an instance of {@link CookieSpec}.
     */
    CookieSpec create();

}
