/*
 * Fills the whole view with one rectangle drawn using a vertical gradient from startColor at the
 * top to transparent at two thirds of the height. Below that point the CLAMP mode keeps it
 * transparent. Until setGradientColors is called the paint is transparent, so nothing shows.
 */
package ink.trantor.android.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class GradientView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs, 0, 0) {
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isDither = true
            color = Color.TRANSPARENT
        }

    fun setGradientColors(
        startColor: Int,
        paintColor: Int,
    ) {
        // The end point uses the height at the time of the call and is not rebuilt when the view
        // resizes, so call this after layout. For example, a height of 900 ends the fade at y =
        // 600.
        paint.shader =
            LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat() / 3 * 2,
                startColor,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP,
            )
        // While a shader is set, only the alpha of this colour takes effect; it scales the
        // gradient's opacity.
        paint.color = paintColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
