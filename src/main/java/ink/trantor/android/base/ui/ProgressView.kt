/*
 * Draws a horizontal progress bar as two rounded rectangles centred vertically: a full-width track
 * and a fill whose width is width × progress / max. Changing progress or max redraws the bar and
 * tells the listener, but only while progress lies in 0..max. A press grows the bar with an
 * animation, and each move shifts progress by the finger's horizontal travel. Releasing shrinks
 * the bar back. When sparks are on, each progress change adds a few particles, and onDraw moves
 * and fades them frame by frame.
 */
package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import util.DimensionUtils
import util.ViewOutlineUtils

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0, 0) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * 当前进度
     */
    var progress: Long = 0L
        set(value) {
            // The value is stored even when it is out of range. For example, with max 100,
            // progress 150 is kept, but no callback fires and onDraw draws no bar.
            field = value
            if (showParticles) spawnParticles()
            //重绘View
            invalidate()
            //回调监听，此处做是否有监听器的判空操作
            if (value in 0..max) {
                progressListener?.onProgressChanged(this, value, max)
            }
        }

    /**
     * 最大进度
     */
    var max: Long = 100L
        set(value) {
            // The listener is called with the current progress and the new max, so lowering max
            // below progress stays silent.
            field = value
            //重绘View
            invalidate()
            //回调监听，此处做是否有监听器的判空操作
            if (progress in 0..field) {
                progressListener?.onProgressChanged(this, progress, value)
            }
        }

    /**
     * 背景条颜色
     */
    var backColor: Int = Color.parseColor("#77ffffff")
        set(value) {
            field = value
            // Paint.color carries alpha as well, so setting a colour replaces any alpha set
            // earlier through backgroundAlpha.
            backPaint.color = value
            invalidate()
        }

    /**
     * 进度条颜色
     */
    var progressColor: Int = Color.parseColor("#ffffff")
        set(value) {
            field = value
            progressPaint.color = value
            invalidate()
        }

    /**
     * Alpha (0-255) of the background bar and of the progress bar.
     */
    var backgroundAlpha: Int
        get() = backPaint.alpha
        set(value) {
            backPaint.alpha = value
            invalidate()
        }

    var progressAlpha: Int
        get() = progressPaint.alpha
        set(value) {
            progressPaint.alpha = value
            invalidate()
        }

    /**
     * While on, each progress update sends a few sparks up from the head of the bar; they drift
     * and fade out. Each spark is x, y, dx, dy and its remaining life (1 to 0).
     */
    private var showParticles = false
    /**
     * Each entry holds, in order: x, y, dx per frame, dy per frame, and remaining life.
     */
    private val particles = ArrayList<FloatArray>()
    private val particlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setShowParticles(show: Boolean) {
        showParticles = show
        // Turning sparks off drops the pending ones, so they do not reappear when sparks are
        // turned on again.
        if (!show) particles.clear()
        invalidate()
    }

    private fun spawnParticles() {
        // This guard avoids dividing by a zero max and skips values the bar would not draw.
        if (max <= 0 || progress !in 0..max) return
        // Sparks start at the head of the fill. For example, width 300, progress 50 and max 100
        // give x = 150.
        val x = width.toFloat() * progress / max
        val step = DimensionUtils.dp2px(1f, context.resources)
        repeat(3) {
            // dx lies in [-0.5, 0.5) steps and dy in (-1.5, -0.5] steps, so every spark drifts
            // upward, with some sideways drift either way.
            particles.add(floatArrayOf(x, height / 2f, (Math.random().toFloat() - 0.5f) * step, -(0.5f + Math.random().toFloat()) * step, 1f))
        }
    }

    private fun drawParticles(canvas: Canvas) {
        particlePaint.color = progressPaint.color
        val radius = DimensionUtils.dp2px(1.5f, context.resources)
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            // Fade follows both the remaining life and the bar's own alpha. For example, life 0.5
            // with alpha 255 gives 127.
            particlePaint.alpha = (p[4] * progressPaint.alpha).toInt()
            canvas.drawCircle(p[0], p[1], radius, particlePaint)
            p[0] += p[2]
            p[1] += p[3]
            // Life falls by 0.05 on each draw, so a spark lasts about 20 frames.
            p[4] -= 0.05f
            if (p[4] <= 0f) iterator.remove()
        }
        // Keeps requesting frames only while sparks remain. The list empties itself, and redraws
        // stop.
        if (particles.isNotEmpty()) postInvalidateOnAnimation()
    }

    /**
     * 背景条高度
     */
    private var barHeight = 0f

    /**
     * 背景条/进度条圆角半径
     */
    private var cornerRadius = 0f

    /**
     * 绘制背景条的画笔
     */
    private val backPaint = Paint().apply {
        // 画笔颜色
        color = backColor
        // 画笔样式
        style = Paint.Style.FILL
        // 抗锯齿
        isAntiAlias = true
    }

    /**
     * 绘制进度条的画笔
     */
    private val progressPaint = Paint().apply {
        // 画笔颜色
        color = progressColor
        // 画笔样式
        style = Paint.Style.FILL
        // 抗锯齿
        isAntiAlias = true
    }

    /**
     * 进度状态监听器
     */
    private var progressListener: OnProgressChangedListener? = null

    /**
     * View触摸事件监听器
     */
    private var touchListener: OnProgressViewTouchListener? = null

    /**
     * 上一次进度条被触摸的位置
     */
    private var lastTouchX = -1f

    init {
        barHeight = DimensionUtils.dp2px(5f, context.resources)
        // The radius is fixed from the resting height and does not follow barHeight while it
        // animates.
        cornerRadius = barHeight / 2
        ViewOutlineUtils.applyCircleOutline(this, DimensionUtils.dp2pxSize(2.5f, context.resources))
    }

    /**
     * 设置进度，fromUser 为 true 表示由触摸拖动触发
     */
    fun updateProgress(progress: Long, fromUser: Boolean) {
        // The value goes through the progress setter, so sparks, redraw and the listener behave as
        // for a direct assignment.
        this.progress = progress
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        progressListener = listener
    }

    fun setOnProgressViewTouchListener(listener: OnProgressViewTouchListener) {
        touchListener = listener
    }

    /**
     * 动画调整进度条框高度
     */
    private fun animateBarHeight(cornerSize: Float) {
        // The animation starts from the current height, so a press during a shrink continues from
        // where the bar is.
        val animator = ValueAnimator.ofFloat(barHeight, cornerSize).apply {
            addUpdateListener { animation ->
                barHeight = animation.animatedValue as Float
                invalidate()
            }
            duration = 300L
        }
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = this.max
        val progress = this.progress
        // max and progress are read once into locals, so both rectangles use the same pair of
        // values.
        if (progress in 0..max && max > 0) {
            // 进度条背景框顶点坐标
            val backRect = Pair(PointF(0f, height.toFloat() / 2 - barHeight / 2),
                PointF(width.toFloat(), height.toFloat() / 2 + barHeight / 2))
            // 绘制进度条背景框
            canvas.drawRoundRect(backRect.first.x, backRect.first.y,
                backRect.second.x, backRect.second.y,
                DimensionUtils.dp2px(cornerRadius, context.resources),
                DimensionUtils.dp2px(cornerRadius, context.resources), backPaint)
            // 进度条长度
            val progressWidth = width.toFloat() * progress / max
            // 进度条顶点坐标
            val progressRect = Pair(PointF(0f, height.toFloat() / 2 - barHeight / 2),
                PointF(progressWidth, height.toFloat() / 2 + barHeight / 2))
            // Example: with width 300, progress 25 and max 100, the fill covers x 0 to 75.
            canvas.drawRoundRect(progressRect.first.x, progressRect.first.y,
                progressRect.second.x, progressRect.second.y,
                DimensionUtils.dp2px(cornerRadius, context.resources),
                DimensionUtils.dp2px(cornerRadius, context.resources), progressPaint)
        }
        // Sparks are drawn even when the bar is not, so existing ones finish fading.
        if (showParticles) drawParticles(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val actionMove = MotionEvent.ACTION_MOVE
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawX is in screen coordinates, so later deltas do not depend on where the view
                // sits.
                lastTouchX = event.rawX
                // 增高进度条外框
                animateBarHeight(DimensionUtils.dp2px(8f, context.resources))
                touchListener?.onTouchDown(this)
            }
            actionMove -> {
                var leftover = 0f
                if (max > 0) {
                    // With width 300, progress 50 and max 100, a 10px move gives target 160 and a
                    // new progress of 160 / 300 * 100 = 53; the 1px short of it carries over.
                    val moveX = event.rawX - lastTouchX
                    // 目标点
                    val target = width.toFloat() * progress / max + moveX
                    // A move whose target leaves 0..width is dropped, not clamped. For example,
                    // with width 300, progress 99 and max 100, the head is at 297; a +10 move
                    // gives 307, so progress stays at 99.
                    if (target in 0.0..width.toDouble()) {
                        // toLong truncates toward zero, so the fill snaps back to the lower whole
                        // step.
                        updateProgress((target / width * max).toLong(), true)
                        // progress here already holds the value just set, so leftover measures the
                        // gap to the new head.
                        leftover = target - width.toFloat() * progress / max
                    }
                }
                // Updated on every move, even dropped ones; only the part of an applied move that
                // did not reach a whole step carries over to the next event.
                lastTouchX = event.rawX - leftover
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                // -1 marks that no drag is active. The next ACTION_DOWN sets the value again
                // before any move uses it.
                lastTouchX = -1f
                // 还原进度条外框大小
                animateBarHeight(DimensionUtils.dp2px(5f, context.resources))
                touchListener?.onTouchUp(this)
            }
        }
        // Returning true consumes every event, which is what lets this view receive the moves and
        // the release that follow a press.
        return true
    }

    /**
     * 监听器接口
     */
    interface OnProgressChangedListener {
        /**
         * Called only when progress lies in 0..max.
         */
        fun onProgressChanged(progressView: ProgressView, progress: Long, max: Long)
    }

    /**
     * View触摸事件监听器接口
     */
    interface OnProgressViewTouchListener {
        /**
         * 触摸到进度条
         */
        fun onTouchDown(progressView: ProgressView)

        /**
         * 在进度条上抬起
         */
        fun onTouchUp(progressView: ProgressView)
    }
}
