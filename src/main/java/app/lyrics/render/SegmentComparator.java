/*
 * Orders LyricContentLine objects by ascending start time, so lines that start earlier come first.
 * Any other type throws ClassCastException.
 */
package app.lyrics.render;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SegmentComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(
                ((LyricContentLine) o1).getStartTime(),
                ((LyricContentLine) o2).getStartTime()
        );
    }
}
