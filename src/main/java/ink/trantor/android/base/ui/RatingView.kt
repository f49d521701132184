/*
 * Measures five 12dp cells and draws each star as a ten-point path centred in its cell. The first
 * rating stars are filled with the theme's primary colour and the rest are outlined.
 */
package ink.trantor.android.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import animation2.resolveThemeColor
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A row of five stars, the first [rating] of them filled.
 */
class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** 0 to 5; setting it redraws the stars. */
    var rating: Int = 0
        set(value) {
            // Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0.
            field = value.coerceIn(0, STARS)
            invalidate()
        }

    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resolveThemeColor(android.R.attr.colorPrimary)
    }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = filled.color
        style = Paint.Style.STROKE
        // A 1dp outline.
        strokeWidth = resources.displayMetrics.density
    }
    private val star = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (12 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Cells are square, sized by whichever of width/5 and height is smaller.
        val cell = min(width / STARS.toFloat(), height.toFloat())
        // Subtracting the stroke width keeps the outline inside the cell.
        val outer = cell / 2 - empty.strokeWidth
        for (i in 0 until STARS) {
            star.reset()
            // Ten points alternating between the outer and the inner radius, the first one up.
            for (p in 0 until 10) {
                // Inner points sit at 0.45 of the outer radius.
                val r = if (p % 2 == 0) outer else outer * 0.45f
                // Each point is 36 degrees further round; the quarter-turn offset is needed
                // because y grows downward.
                val angle = Math.PI / 5 * p - Math.PI / 2
                val x = cell * i + cell / 2 + (r * cos(angle)).toFloat()
                val y = height / 2f + (r * sin(angle)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            // With rating 3, stars 0 to 2 are filled and stars 3 and 4 are outlined.
            canvas.drawPath(star, if (i < rating) filled else empty)
        }
    }

    companion object {
        private const val STARS = 5
    }
}
