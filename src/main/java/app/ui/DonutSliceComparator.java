/*
 * Orders donut chart slices by ascending elbow Y using Kotlin's compareValues, which would place
 * null values first if any occur.
 */
package app.ui;

import ink.trantor.android.base.ui.DonutChartView;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DonutSliceComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((DonutChartView.Slice) a).getElbowY(), ((DonutChartView.Slice) b).getElbowY());
    }
}
