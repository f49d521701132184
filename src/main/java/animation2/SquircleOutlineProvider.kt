/*
 * Builds a superellipse outline for a view on API level 33 and later, and a rounded rectangle with
 * a third of the radius below that. The path lives in a field and bounds records the view size it
 * was built for, so it is rebuilt only when width or height changes. Each corner is traced as 21
 * points on |x|^n + |y|^n = 1, scaled by the clamped radius, and consecutive corners are joined by
 * straight lines that form the edges.
 */
package animation2

import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

class SquircleOutlineProvider(
    private val radius: Float
) : ViewOutlineProvider() {
    /**
     * Sets the exponent n = 2 + curvature * 3, so 1 gives n = 5.
     */
    private val curvature: Float = 1f
    private val path = Path()
    /**
     * Size the cached path was built for; it starts empty, so the first sized call always builds.
     */
    private val bounds = Rect()

    override fun getOutline(
        view: View,
        outline: Outline
    ) {
        if (Build.VERSION.SDK_INT <= 32) {
            // Older versions get a plain rounded rectangle.
            outline.setRoundRect(0, 0, view.width, view.height, radius / 3)
            return
        }

        val w = view.width
        val h = view.height

        // Returns without setting the outline; bounds is left unchanged, so the next sized call
        // builds the path.
        if (w == 0 || h == 0) {
            // View has no size.
            return
        }

        if (bounds.width() != w || bounds.height() != h) {
            /* Signed superellipse term: sign(base) * |base|^(2 / n). */
            fun superellipsePow(
                base: Double,
                n: Double
            ): Double {
                val sign = sign(base)
                // Keeping the sign lets negative cosines and sines place points left of or above
                // the corner centre; e.g. with n = 5, cos 45° = 0.707 becomes 0.707^0.4 ≈ 0.87,
                // pushing the corner outward past a circle's 0.707.
                return sign * abs(base).pow(2.0 / n)
            }

            val widthF = w.toFloat()
            val heightF = h.toFloat()
            path.reset()

            // This local shadows the field and is capped at half the smaller side, e.g. 50 on an
            // 80x200 view becomes 40.
            val radius = radius
                .coerceAtMost(widthF / 2f)
                .coerceAtMost(heightF / 2f)
            val n = 2.0 + curvature * 3.0
            val steps = 20

            // Centres of the four corner curves, one radius in from each edge.
            val rightBound = widthF - radius
            val leftBound = 0f + radius
            val bottomBound = heightF - radius
            val topBound = 0f + radius

            // Top-right arc; discarded by the reset below
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                val theta = t * (Math.PI / 2)
                val x = superellipsePow(kotlin.math.cos(theta), n)
                val y = superellipsePow(kotlin.math.sin(theta), n)
                val px = (rightBound + x * radius).toFloat()
                val py = (topBound - y * radius).toFloat()
                if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }

            // Evaluated without drawing; the path is reset afterwards
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                superellipsePow(kotlin.math.cos(t * (Math.PI / 2)), n)
                superellipsePow(kotlin.math.sin(t * (Math.PI / 2)), n)
            }
            path.reset()

            // Top-right corner
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                // Angles 270° to 360° run from the top edge at (rightBound, 0) to the right edge
                // at (width, topBound).
                val theta = t * (Math.PI / 2) + 3 * Math.PI / 2
                val x = superellipsePow(kotlin.math.cos(theta), n)
                val y = superellipsePow(kotlin.math.sin(theta), n)
                val px = (rightBound + x * radius).toFloat()
                val py = (topBound + y * radius).toFloat()
                if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }

            // Bottom-right corner
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                val x = superellipsePow(kotlin.math.cos(t * (Math.PI / 2) + 0), n)
                val y = superellipsePow(kotlin.math.sin(t * (Math.PI / 2) + 0), n)
                val px = (rightBound + x * radius).toFloat()
                val py = (bottomBound + y * radius).toFloat()
                // The first lineTo here joins the previous corner's end to (width, bottomBound),
                // drawing the straight right edge; the later corners' first lineTo draw the bottom
                // and left edges the same way.
                path.lineTo(px, py)
            }

            // Bottom-left corner
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                val x = superellipsePow(kotlin.math.cos(t * (Math.PI / 2) + Math.PI / 2), n)
                val y = superellipsePow(kotlin.math.sin(t * (Math.PI / 2) + Math.PI / 2), n)
                val px = (leftBound + x * radius).toFloat()
                val py = (bottomBound + y * radius).toFloat()
                path.lineTo(px, py)
            }

            // Top-left corner
            for (i in 0..steps) {
                val t = i / steps.toFloat()
                val x = superellipsePow(kotlin.math.cos(t * (Math.PI / 2) + Math.PI), n)
                val y = superellipsePow(kotlin.math.sin(t * (Math.PI / 2) + Math.PI), n)
                val px = (leftBound + x * radius).toFloat()
                val py = (topBound + y * radius).toFloat()
                path.lineTo(px, py)
            }

            // Closing joins the top-left corner's end at (leftBound, 0) back to the starting
            // point, drawing the top edge.
            path.close()
            // Recorded only after the whole path is built.
            bounds.set(0, 0, w, h)
        }

        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path)
        } else {
            // setConvexPath may reject the path; fall back to a rounded rectangle.
            try {
                @Suppress("DEPRECATION")
                outline.setConvexPath(path)
            } catch (_: Exception) {
                // Here radius is the constructor field, not the clamped local.
                outline.setRoundRect(0, 0, w, h, radius)
            }
        }
    }
}
