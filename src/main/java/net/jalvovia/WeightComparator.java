/*
 * Compares the second item's weight with the first's, so higher weights sort first.
 */
package net.jalvovia;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class WeightComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        return ComparisonsKt.compareValues(((WeightedItem) t1).weight, ((WeightedItem) t).weight);
    }
}
