/*
 * Stand-in for EdgeTranslucent (me.qinc.lib.edgetranslucent), which no registry here serves.
 * Written from this app's callers only: a frame whose content is cut to a clip region (the whole
 * view until setClipRegion is called) and fades out towards that region's top and bottom edges.
 */
package me.qinc.lib.edgetranslucent

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

open class EdgeTransparentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fadeHeight = 48 * resources.displayMetrics.density
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    var clipRegion: RectF? = null
        private set

    fun setClipRegion(region: RectF) {
        clipRegion = RectF(region)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val region = clipRegion ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (region.isEmpty) return
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.clipRect(region)
        super.dispatchDraw(canvas)
        val fade = minOf(fadeHeight, region.height() / 2)
        erasePaint.shader = LinearGradient(0f, region.top, 0f, region.top + fade,
            Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawRect(region.left, region.top, region.right, region.top + fade, erasePaint)
        erasePaint.shader = LinearGradient(0f, region.bottom - fade, 0f, region.bottom,
            Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(region.left, region.bottom - fade, region.right, region.bottom, erasePaint)
        canvas.restoreToCount(layer)
    }
}
