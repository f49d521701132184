/*
 * Starts a StringBuilder holding left then right. A null argument appends "null".
 */
package text;

public final class StringConcat {
    public static java.lang.StringBuilder concat(String left, String right) {
        return new java.lang.StringBuilder().append(left).append(right);
    }
}
