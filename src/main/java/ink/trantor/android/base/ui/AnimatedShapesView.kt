/*
 * Custom View that cross-fades from an outgoing ShapeLayer to an incoming one and, on API 31 and
 * later, applies a render effect from BlurEffects. A 600 ms ValueAnimator counting from 0 to 255
 * drives the fade: its value is the incoming layer's alpha and 255 minus it is the outgoing
 * layer's alpha. A frame runnable is posted on construction and again on the main-thread handler
 * by startAnimation, and it is removed from that handler by stopAnimation and on detach.
 * invalidate is rate-limited by frameIntervalMs, which setFrameRate derives from frames per
 * second.
 */
package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import layers.ShapeLayer
import app.ui.AnimationRunnable
import app.ui.BlurEffects
import app.ui.ShapesAnimatorListener
import app.ui.ShapesRedrawListener

class AnimatedShapesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0, 0) {

    @JvmField val fadeAnimator = ValueAnimator.ofInt(0, 255).apply {
        duration = 600
        addUpdateListener(ShapesRedrawListener(this@AnimatedShapesView))
        addListener(ShapesAnimatorListener(this@AnimatedShapesView))
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        isDither = true
    }
    /**
     * Bound to the main looper, so frameRunnable posted through it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    @JvmField var frameIntervalMs = 33L
    /**
     * Starting at -1 makes the first invalidate always pass the throttle.
     */
    private var lastInvalidateTime = -1L
    @JvmField var animationEnabled = true
    @JvmField var incomingLayer: ShapeLayer? = null
    @JvmField var outgoingLayer: ShapeLayer? = null

    private val frameRunnable = AnimationRunnable(this)
    init {
        // View.post holds the first run until the view is attached.
        post(frameRunnable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(
                BlurEffects.createBlur()
            )
        }
    }

    fun startAnimation() {
        stopAnimation()
        handler.post(frameRunnable)
    }

    fun stopAnimation() {
        handler.removeCallbacks(frameRunnable)
    }

    // Throttles redraws to the configured frame interval
    override fun invalidate() {
        // With the default 33 ms interval, a call 20 ms after the last accepted one is dropped,
        // while one 40 ms after goes through and restarts the window.
        if (System.currentTimeMillis() - lastInvalidateTime < frameIntervalMs) {
            return
        }
        lastInvalidateTime = System.currentTimeMillis()
        super.invalidate()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        val outgoing = outgoingLayer
        val paint = paint
        val animator = fadeAnimator
        if (outgoing != null) {
            // At an animated value of 128 the outgoing layer draws at alpha 127; while the
            // animator is idle it draws fully opaque.
            val alpha = if (animator.isRunning) 255 - animator.animatedValue as Int else 255
            val outgoing = outgoingLayer
            outgoing?.draw(canvas, paint, alpha)
        }

        val incoming = incomingLayer

        if (incoming != null) {
            // While no fade runs, the incoming layer draws at alpha 0.
            val alpha = if (animator.isRunning) animator.animatedValue as Int else 0
            val incoming = incomingLayer
            incoming?.draw(canvas, paint, alpha)
        }
    }

    fun setFrameRate(fps: Int) {
        val clampedFps = fps.coerceIn(15, 120)
        // With integer division, 60 fps gives 16 ms, 200 is clamped to 120 and gives 8 ms, and 5
        // is raised to 15 and gives 66 ms.
        frameIntervalMs = 1000L / clampedFps
    }
}
