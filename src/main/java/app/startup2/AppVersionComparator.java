/*
 * Orders AppVersion objects by ascending version code; compareValues puts null before any value,
 * and an argument that is not an AppVersion fails the cast.
 */
package app.startup2;

import ink.trantor.coneplayer.ui.personal.settings.about.AppVersion;

import kotlin.comparisons.ComparisonsKt;

public final class AppVersionComparator<T> implements java.util.Comparator<T> {

    public AppVersionComparator() {}

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((AppVersion) a).getVersionCode(), ((AppVersion) b).getVersionCode());
    }
}
