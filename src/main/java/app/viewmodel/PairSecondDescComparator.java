/*
 * Orders kotlin Pairs by their Long second values in descending order. The arguments are swapped,
 * so a second value of 9 sorts before 3.
 */
package app.viewmodel;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairSecondDescComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Long) ((Pair) obj2).getSecond(), (Long) ((Pair) obj).getSecond());
    }
}
