/*
 * Sorts AudioMediaEntity items newest first by swapping the arguments when comparing dateAdded.
 * For example, an item added at 200 comes before one added at 100.
 */
package app.viewmodel;

import ink.trantor.android.media.audio.AudioMediaEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DateAddedComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(Long.valueOf(((AudioMediaEntity) obj2).getDateAdded()), Long.valueOf(((AudioMediaEntity) obj).getDateAdded()));
    }
}
