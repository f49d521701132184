/*
 * Inflates the audio quality chart list item and returns an AudioQualityChartBinding holding the
 * root, a DonutChartView and the chart's text view. chartView is checked first, then
 * chartTextView, and whichever is missing first ends the call with a NullPointerException naming
 * its resource.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.android.base.ui.DonutChartView
import ink.trantor.coneplayer.R
import app.ui.binding.AudioQualityChartBinding

/**
 * Builds a AudioQualityChartBinding; chartView and chartTextView are required.
 */
object AudioQualityChartItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
            AudioQualityChartBinding {
        val root = inflater.inflate(R.layout.list_item_audio_quality_chart, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aChartView =
                ViewBindings.findChildViewById<DonutChartView>(it, R.id.chartView)
            if (aChartView != null) {
                // The root is cast before chartTextView is looked up, so a root that is not a
                // ConstraintLayout fails with ClassCastException even when chartTextView is also
                // absent.
                val aRoot = it as ConstraintLayout
                val aChartTextView = ViewBindings.findChildViewById<MaterialTextView>(it, R.id.chartTextView)
                if (aChartTextView != null) {
                    // The same root is passed twice, filling both the binding's root and a further
                    // ConstraintLayout field.
                    return AudioQualityChartBinding(
                        aRoot,
                        aChartView, aRoot, aChartTextView
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        it.resources.getResourceName(R.id.chartTextView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.chartView)))
            }
        }
    }
}
