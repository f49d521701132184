package http.cookies;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;

/**
 * Abstract cookie store.
 */
public interface CookieStore {

    /**
     * Adds an {@link Cookie HTTP cookie}, replacing any existing equivalent cookies.
     * If the given cookie has already expired it will
     * not be added, but existing values will still be removed.
     *
     * @param cookie the {@link Cookie cookie} to be added
     *
     * @see Cookie#isExpired(Date)
     */
    void addCookie(Cookie cookie);

    /**
     * Returns a copy of the {@link Cookie cookies} that this store
     * currently contains.
     *
     * @return a list of {@link Cookie cookies}.
     */
    ArrayList getCookies();

    /**
     * Removes all of {@link Cookie cookies} in this store
     * that have expired by the specified {@link java.util.Date date}.
     *
     * @return true if any cookies were purged.
     *
     * @see Cookie#isExpired(Date)
     *
     * @deprecated use {@link #clearExpired(Instant)}
     */
    @Deprecated
    boolean clearExpired(Date date);

    /**
     * Removes all of {@link Cookie cookies} in this store
     * that have expired by the specified {@link Instant instant}.
     *
     * @see Cookie#isExpired(Instant)
     */
    default void clearExpired(Instant instant) {
        // Bridges to the Date form, dropping precision finer than a millisecond; a null instant
        // becomes a null Date.
        clearExpired(instant != null ? new Date(instant.toEpochMilli()) : null);
    }

}
