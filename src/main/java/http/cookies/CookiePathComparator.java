package http.cookies;

import java.time.Instant;
import java.util.Comparator;

/**
 * Compares cookie paths. Cookies with {@code null} paths
 * are treated as if they had "/" path.
 * A cookie with a longer path is "earlier" than one with a shorter path.
 * Cookies with paths of equal length are sorted by creation time when both have one;
 * older cookies go before newer ones.
 */
public final class CookiePathComparator implements Comparator<Cookie> {

    /**
     * Singleton instance.
     */
    public static final CookiePathComparator INSTANCE = new CookiePathComparator();

    @Override
    public int compare(final Cookie c1, final Cookie c2) {
        final String path1 = c1.getPath();
        // A null path counts as length 1, the same as "/".
        final int l1 = path1 != null ? path1.length() : 1;
        final String path2 = c2.getPath();
        final int l2 = path2 != null ? path2.length() : 1;
        // compare them
        // to reverse the list, reverse the sign
        int d = l2 - l1;
        // For example, "/a/b" (length 4) against "/" (length 1) gives d = 1 - 4 = -3, so the
        // longer path sorts first.
        if (d == 0) {
            final Instant created1 = c1.getCreated();
            final Instant created2 = c2.getCreated();
            // If either creation time is null, equal-length paths compare as 0.
            if (created1 != null && created2 != null) {
                d = created1.compareTo(created2);
            }
        }
        return d;
    }
}
