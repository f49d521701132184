/*
 * Joins prefix, i, delimiter and j in that order; for example interleave(3, 4, "v", ".") gives
 * "v3.4".
 */
package util.text;

public final class StringFormatter {
    public static String interleave(int i, int j, String prefix, String delimiter) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(i);
        sb.append(delimiter);
        sb.append(j);
        return sb.toString();
    }
}
