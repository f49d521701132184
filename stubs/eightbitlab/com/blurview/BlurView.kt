/*
 * Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves. Written from this
 * app's callers only: while enabled it draws the part of its BlurTarget that lies under it, scaled
 * down and up again with filtering (a cheap blur), then the overlay colour over it.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var target: BlurTarget? = null
    private var overlayColor = 0
    private var blurEnabled = true
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var drawingTarget = false

    init {
        setWillNotDraw(false)
    }

    fun setupWith(target: BlurTarget): BlurView {
        this.target = target
        invalidate()
        return this
    }

    fun setOverlayColor(color: Int): BlurView {
        overlayColor = color
        invalidate()
        return this
    }

    fun setBlurEnabled(enabled: Boolean): BlurView {
        blurEnabled = enabled
        invalidate()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        // The target holds this view, so drawing it reaches here again: that inner pass draws nothing.
        if (drawingTarget) return
        val target = target
        if (blurEnabled && target != null && width > 0 && height > 0) {
            val scale = 8
            val small = Bitmap.createBitmap((width / scale).coerceAtLeast(1), (height / scale).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val smallCanvas = Canvas(small)
            val here = IntArray(2).also { getLocationInWindow(it) }
            val there = IntArray(2).also { target.getLocationInWindow(it) }
            smallCanvas.scale(1f / scale, 1f / scale)
            smallCanvas.translate((there[0] - here[0]).toFloat(), (there[1] - here[1]).toFloat())
            drawingTarget = true
            target.draw(smallCanvas)
            drawingTarget = false
            canvas.drawBitmap(small, null, Rect(0, 0, width, height), paint)
            small.recycle()
        }
        if (blurEnabled) canvas.drawColor(overlayColor)
        super.onDraw(canvas)
    }
}
