/*
 * Draws the held chart at the view's full size and turns a finger lift into a day selection.
 * dateAt maps the point to a date, the chart's listener toggles it, and invalidate redraws the
 * ring. Both setters repaint at once.
 */
package theme2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Shows a [HeatmapChart]; a tap selects the day under it. */
class HeatmapCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var chart: HeatmapChart? = null

    fun setCustomTextTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        invalidate()
    }

    fun setView(chart: HeatmapChart) {
        this.chart = chart
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        chart?.draw(canvas, width, height, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val chart = chart ?: return false
        if (event.action == MotionEvent.ACTION_UP) {
            chart.dateAt(event.x, event.y, width, height)?.let { chart.onDateClickedListener.onDateClicked(it); invalidate() }
        }
        // True claims the gesture from the first touch, so the lift still arrives; with no chart,
        // touches pass through.
        return true
    }
}
