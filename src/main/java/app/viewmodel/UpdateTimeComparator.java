/*
 * Orders AlbumHistoryEntity items by update time, most recent first, because the second argument's
 * time is compared against the first's.
 */
package app.viewmodel;

import ink.trantor.android.media.audio.AlbumHistoryEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class UpdateTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(Long.valueOf(((AlbumHistoryEntity) obj2).getUpdateTime()), Long.valueOf(((AlbumHistoryEntity) obj).getUpdateTime()));
    }
}
