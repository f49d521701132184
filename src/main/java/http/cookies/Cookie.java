package http.cookies;

import java.time.Instant;
import java.util.Date;

/**
 * An HTTP cookie.
 */
public interface Cookie {

    /**
     * Returns the name.
     *
     * @return String name The name
     */
    String getName();

    /**
     * Returns the value.
     *
     * @return String value The current value.
     */
    String getValue();

    /**
     * Returns the domain attribute of the cookie.
     *
     * @return the value of the domain attribute.
     */
    String getDomain();

    /**
     * Returns the path attribute of the cookie.
     *
     * @return The value of the path attribute.
     */
    String getPath();

    /**
     * Returns if the cookie should only be sent using a secure protocol.
     *
     * @return if the cookie should only be sent using a secure protocol.
     */
    boolean isSecure();

    /**
     * Checks, if this cookie is expired with respect to the given
     * date/time.
     *
     * @param date
     *            Current time for the test.
     * @return returns {@code true} if the cookie has expired.
     *
     * @deprecated use {@link #isExpired(Instant)}
     */
    @Deprecated
    boolean isExpired(Date date);

    /**
     * Checks, if this cookie is expired with respect to the given
     * date/time.
     *
     * @param instant
     *            Current time for the test.
     * @return {@code true} if the cookie has expired.
     */
    default boolean isExpired(Instant instant) {
        // Implementations need only the Date form; a null instant is passed on as a null Date, so
        // the Date implementation decides what null means.
        return isExpired(instant != null ? new Date(instant.toEpochMilli()) : null);
    }

    /**
     * Returns the expiration {@link Date} of the cookie, or {@code null}
     * if none exists.
     *
     * @return Expiration {@link Date}, or {@code null}.
     *
     * @deprecated use {@link #getExpiryInstant()}
     */
    @Deprecated
    Date getExpiryDate();

    /**
     * Returns the expiration {@link Instant} of this cookie, or {@code null}
     * if {@link #getExpiryDate()} returns {@code null}.
     *
     * @return expiration instant.
     */
    default Instant getExpiryInstant() {
        final Date expiryDate = getExpiryDate();
        // Millisecond precision is kept: a Date whose getTime() is 1500 becomes the Instant 1.5
        // seconds after the epoch.
        return expiryDate != null ? Instant.ofEpochMilli(expiryDate.getTime()) : null;
    }

    /**
     * Returns {@code false} if the cookie should be discarded at the end
     * of the "session"; {@code true} otherwise.
     *
     * @return {@code false} if the cookie should be discarded at the end
     *         of the "session"; {@code true} otherwise
     */
    boolean isPersistent();

    /**
     * Returns creation {@link Instant} of this cookie.
     *
     * @return creation instant, {@code null} by default.
     */
    default Instant getCreated() {
        // With null creation times, CookiePathComparator skips its creation-time tie-break and
        // equal-length paths compare as equal.
        return null;
    }

}
