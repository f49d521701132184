/*
 * Maps an integer algorithm code from 1 to 6 onto a display name, a standard digest algorithm name
 * and a session flag. Codes pair up as 1-2, 3-4 and 5-6, each pair sharing a base algorithm, with
 * the even code as the session variant; for example 4 gives SHA_256_SESS, SHA-256 and true. Every
 * lookup except describe throws NullPointerException, via throw null, for any other code.
 */
package digest;

import kotlin.ranges.IntRange;

/**
 * Utility for digest algorithm identifiers
 */
public final class DigestAlgorithms {

    public static String getDigestName(int algorithm) {
        switch (algorithm) {
        case 1:
            return "MD5";
        case 2:
            return "MD5_SESS";
        case 3:
            return "SHA_256";
        case 4:
            return "SHA_256_SESS";
        case 5:
            return "SHA_512_256";
        case 6:
            return "SHA_512_256_SESS";
        default:
            throw null;
        }
    }

    public static String getAlgorithm(int algorithm) {
        switch (algorithm) {
        case 1:
        case 2:
            return "MD5";
        case 3:
        case 4:
            return "SHA-256";
        case 5:
        case 6:
            return "SHA-512/256";
        default:
            throw null;
        }
    }

    public static boolean isSessionVariant(int algorithm) {
        switch (algorithm) {
        case 1:
            return false;
        case 2:
            return true;
        case 3:
            return false;
        case 4:
            return true;
        case 5:
            return false;
        case 6:
            return true;
        default:
            throw null;
        }
    }

    /**
     * Adds other to the inclusive end, so range 1..6 with other 2 gives 8; int overflow wraps
     * silently.
     */
    public static int addToRangeEnd(IntRange range, int other) {
        return range.getEndInclusive().intValue() + other;
    }

    // Same as getDigestName, but yields "null" for an unknown value instead of throwing
    public static String describe(int algorithm) {
        switch (algorithm) {
        case 1:
            return "MD5";
        case 2:
            return "MD5_SESS";
        case 3:
            return "SHA_256";
        case 4:
            return "SHA_256_SESS";
        case 5:
            return "SHA_512_256";
        case 6:
            return "SHA_512_256_SESS";
        default:
            return "null";
        }
    }

}
