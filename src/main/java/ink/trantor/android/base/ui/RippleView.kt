package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import animation2.resolveThemeColor
import app.ui.RippleAlphaListener
import app.ui.RippleRadiusListener
import kotlin.math.hypot

/**
 * Draws expanding, fading circles over a control, one for each [startRipple] call.
 */
class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** One ripple: its centre, its current radius and the paint whose alpha fades it. */
    class RippleAnimation(val x: Float, val y: Float) {
        var radius = 0f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    val ripples = ArrayList<RippleAnimation>()

    /**
     * Starts a ripple at ([x], [y]) that grows to reach the farthest corner while it fades out.
     */
    fun startRipple(x: Float, y: Float) {
        val ripple = RippleAnimation(x, y)
        ripple.paint.color = context.resolveThemeColor(android.R.attr.colorPrimary)
        ripples.add(ripple)
        val maxRadius = maxOf(hypot(x, y), hypot(width - x, y), hypot(x, height - y), hypot(width - x, height - y))
        ValueAnimator.ofFloat(0f, maxRadius).apply {
            duration = RIPPLE_DURATION
            addUpdateListener(RippleRadiusListener(ripple, this@RippleView))
            addListener(RippleRemoveListener(ripple, this@RippleView))
            start()
        }
        ValueAnimator.ofInt(80, 0).apply {
            duration = RIPPLE_DURATION
            addUpdateListener(RippleAlphaListener(ripple, this@RippleView))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (ripple in ripples) canvas.drawCircle(ripple.x, ripple.y, ripple.radius, ripple.paint)
    }

    companion object {
        private const val RIPPLE_DURATION = 400L
    }
}
