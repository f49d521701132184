/*
 * Orders LyricWord objects by ascending start time. Any other element type throws
 * ClassCastException at the cast.
 */
package app.lyrics.render;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparatorB<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(
                ((LyricWord) o1).getStartTime(),
                ((LyricWord) o2).getStartTime()
        );
    }
}
