/*
 * Orders strings by the int each one yields from TextExtKt.parseLeadingInt, not by their text.
 * Strings that yield equal ints compare as equal.
 */
package app.lyrics.render;

import java.util.Comparator;

import app.image.TextExtKt;
import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        String s1 = (String) obj1;
        String s2 = (String) obj2;
        // get number from s1
        int num1 = TextExtKt.parseLeadingInt(s1);
        int num2 = TextExtKt.parseLeadingInt(s2);
        // compare the numbers
        return ComparisonsKt.compareValues(num1, num2);
    }
}
