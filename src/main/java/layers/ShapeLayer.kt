package layers

import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import app.text.ShapeSpec
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * One frame source of the player page's shape background: the base colour over the whole view,
 * then a disc per shape whose area follows its weight, drifting slowly with the time since the
 * layer was made. The view blurs and cross-fades the layers.
 */
class ShapeLayer(private val width: Int, private val height: Int, private val baseColor: Int, specs: Array<ShapeSpec>) {
    val shapes: MutableList<ShapeSpec> = specs.toMutableList()
    private val createdAt = SystemClock.uptimeMillis()

    fun draw(canvas: Canvas, paint: Paint, alpha: Int) {
        paint.color = baseColor
        paint.alpha = alpha
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val seconds = (SystemClock.uptimeMillis() - createdAt) / 1000f
        shapes.forEachIndexed { index, shape ->
            val radius = sqrt(shape.weight) * max(width, height) * 0.6f
            val x = width * (0.5f + 0.35f * cos(seconds * 0.2f + index * 2.1f))
            val y = height * (0.5f + 0.35f * sin(seconds * 0.15f + index * 1.7f))
            paint.color = shape.color
            paint.alpha = alpha
            canvas.drawCircle(x, y, radius, paint)
        }
    }
}
