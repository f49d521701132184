package http.cookies;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares cookies by name, then by domain (case insensitive), then by path.
 */
public final class CookieNameComparator implements Serializable, Comparator<Cookie> {

    /**
     * Singleton instance.
     */
    public static final CookieNameComparator INSTANCE = new CookieNameComparator();

    /**
     * Names and paths compare case-sensitively; only domains ignore case. A result of zero makes
     * BasicCookieStore treat two cookies as the same one. getName() must not return null.
     */
    @Override
    public int compare(final Cookie c1, final Cookie c2) {
        int res = c1.getName().compareTo(c2.getName());
        if (res == 0) {
            // do not differentiate empty and null domains
            String d1 = c1.getDomain();
            if (d1 == null) {
                d1 = "";
            }
            String d2 = c2.getDomain();
            if (d2 == null) {
                d2 = "";
            }
            res = d1.compareToIgnoreCase(d2);
        }
        if (res == 0) {
            // null paths are treated as "/"
            String p1 = c1.getPath();
            if (p1 == null) {
                p1 = "/";
            }
            String p2 = c2.getPath();
            if (p2 == null) {
                p2 = "/";
            }
            res = p1.compareTo(p2);
        }
        return res;
    }

}
