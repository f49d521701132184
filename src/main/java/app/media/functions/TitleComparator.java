/*
 * Orders AudioMediaEntity items by the integer that TextExtKt.parseLeadingInt reads from each
 * title, using Kotlin's compareValues.
 */
package app.media.functions;

import app.image.TextExtKt;

import ink.trantor.android.media.audio.AudioMediaEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TitleComparator<T> implements Comparator<T> {
    @Override
    public final int compare(Object t, Object t1) {
        // If parseLeadingInt yields null, compareValues sorts that item before any non-null
        // number. Items that are not AudioMediaEntity fail the cast.
        return ComparisonsKt.compareValues(TextExtKt.parseLeadingInt(((AudioMediaEntity) t).getTitle()), TextExtKt.parseLeadingInt(((AudioMediaEntity) t1).getTitle()));
    }
}
