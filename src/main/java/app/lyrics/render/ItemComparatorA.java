package app.lyrics.render;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders LyricWord items by ascending startTime; elements of any other type throw
 * ClassCastException.
 */
public final class ItemComparatorA<T> implements Comparator {
    @Override
    public int compare(Object t1, Object t2) {
        // cast first and second params to LyricWord and get startTime
        return ComparisonsKt.compareValues(((LyricWord) t1).getStartTime(), ((LyricWord) t2).getStartTime());
    }
}
