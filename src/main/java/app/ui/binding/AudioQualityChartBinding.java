/*
 * Keeps a chart cell's root, donut chart, inner container and total text in final fields; the
 * caller supplies each view, so one class serves any layout whose views fit these types.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import ink.trantor.android.base.ui.DonutChartView;
import viewbinding.ItemViewBinding;

/**
 * A donut chart with its total (layouts list_item_audio_quality_chart and list_item_audio_static_chart).
 */
public final class AudioQualityChartBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final DonutChartView donutChart;
    public final ConstraintLayout container;
    public final MaterialTextView totalText;

    public AudioQualityChartBinding(ConstraintLayout rootView, DonutChartView donutChart, ConstraintLayout container, MaterialTextView totalText) {
        this.rootView = rootView;
        this.donutChart = donutChart;
        this.container = container;
        this.totalText = totalText;
    }

    /**
     * Narrows the return type to ConstraintLayout so callers can use it without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
