/*
 * Returns a string unchanged when it is non-empty and every char passes CsvCharSets.SAFE.
 * Otherwise it wraps the string in double quotes and puts a backslash before each carriage return,
 * backslash or double quote. An empty string therefore comes back as two quote characters.
 */
package app.collect.util;

import app.base.CharFilter;
import app.base.Transformer;

public final class CsvFieldEscaper implements Transformer {
    @Override
    public final Object apply(Object obj) {
        String input = (String) obj;
        CharFilter.Simple safeChars = CsvCharSets.SAFE;
        boolean allSafe = true;
        for (int index = input.length() - 1; index >= 0; index--) {
            if (!safeChars.matches(input.charAt(index))) {
                allSafe = false;
                break;
            }
        }
        if (allSafe && (!input.isEmpty())) {
            return input;
        }
        // The 16 extra chars are only the starting capacity; the builder grows if more escapes are
        // needed.
        StringBuilder sb = new StringBuilder(input.length() + 16);
        sb.append('\"');
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            if ((c == '\r' || c == '\\' || c == '\"')) {
                sb.append('\\');
            }
            sb.append(c);
            i++;
        }
        sb.append('\"');
        return sb.toString();
    }
}
