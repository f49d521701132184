package http.cookies;

import java.util.Locale;
import java.util.Objects;

/**
 * This class represents an origin from which a cookie was received.
 */
public final class CookieOrigin {

    public final String host;
    public final int port;
    public final String path;
    public final boolean secure;

    /**
     * Creates a new CookieOrigin for the given parameters of the origin server.
     *
     * @param host the host from which the cookie was received.
     * @param port the port from which the cookie was received.
     * @param path the path from which the cookie was received; must not be {@code null}.
     * @param secure {@code true} when the cookie was received using a
     * secure protocol; {@code false} otherwise.
     *
     */
    public CookieOrigin(final String host, int port, final String path, boolean secure) {
        super();
        S7.a_2.e(host, "Host");
        S7.a_2.g(port, "Port");
        // A null path throws NullPointerException with the message "Path".
        Objects.requireNonNull(path, "Path");
        // Locale.ROOT keeps lowercasing independent of the device locale, such as the Turkish
        // dotless i.
        this.host = host.toLowerCase(Locale.ROOT);
        this.port = port;
        // When S7.i_2.b(path) holds, the stored path is "/" instead of the given one.
        if (!S7.i_2.b(path)) {
            this.path = path;
        } else {
            this.path = "/";
        }
        this.secure = secure;
    }

    /**
     * A secure origin with host "example.com", port 443 and path "/a" prints as
     * "[(secure)example.com:443/a]".
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append('[');
        if (secure) {
            buffer.append("(secure)");
        }
        buffer.append(host);
        buffer.append(':');
        buffer.append(port);
        buffer.append(path);
        buffer.append(']');
        return buffer.toString();
    }

}
