/*
 * Renders one lyric line, along with any child renders, as an abstract base that subclasses fill
 * in with measuring, drawing and per-frame updates. Playback time arrives through updateTime; in
 * batch mode it calls setActive, which compares the time against the line's range, fades
 * visibility on this render and its children, and runs one shared 0..1000 animator. That animator
 * derives enterProgress, exitProgress, drawScale, highlightColor and, for non-content lines,
 * contentAlpha. A separate fadeAnimator also moves contentAlpha, which getCurrentHeight uses so
 * background and waiting lines can collapse. Messages with what 1 on the main-looper handler run
 * onUpdate, and release stops the handler and the animator.
 */
package app.lyrics.render

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.animation.DecelerateInterpolator
import animation2.withAlpha
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * The host view passes its callbacks in here; destOffsetY reads Int.MIN_VALUE from
 * getPreviewLyricRenderBottomOffsetY as meaning there is no preview offset.
 */
abstract class LyricLineRender(
    var lineIndex: Int,
    val lyricLine: List<LyricContentLine>,
    val viewWidth: Int,
    val viewHeight: Int,
    var renderConfig: LyricRenderConfig,
    val invalidate: () -> Unit,
    val getPreviewLyricRenderBottomOffsetY: (Int) -> Int,
    val getDistanceToHitLine: (Int) -> Int,
    val getStaticLayout: (String, Int, Int, TextPaint, Int, Layout.Alignment) -> StaticLayout,
    val requestUpdateLayout: (Boolean) -> Unit
): Handler.Callback {

    open fun onSetup(){

    }

    companion object{
        /**
         * Any Exception thrown by block is logged under the tag LyricRender and turned into null,
         * so callers must handle a null result; Errors are not caught.
         */
        fun <T> invokeSafely(block: () -> T): T? {
            return try {
                block()
            } catch (e: Exception) {
                Log.e("LyricRender", "Error during rendering", e)
                null
            }
        }
    }
    open fun release(){
        // Passing null removes every pending callback and message, including the what-1 update
        // messages.
        handler.removeCallbacksAndMessages(null)
        animator.cancel()
        childRenders.clear()
    }

    var isActive = false
    var isSelected = false
    var enterProgress = 0f // 0..1
    var exitProgress = 0f // 0..1
    var fadeAnimator: ValueAnimator? = null
    var isEntering = false
    abstract fun onStart()
    abstract fun onStop()

    abstract fun onClear()

    // 外层：处理活动状态和视觉过渡的函数
    fun setActive(now: Long, activate: Boolean) {
        val targetIsActive = activate

        // --- 外层逻辑：处理浮动状态切换和动画开始 ---
        // 只有当目标状态与当前状态不同时，才执行切换
        if (isActive != targetIsActive) {
            // The animator's update listener reads isActive, so it has to be set before the
            // animator is restarted below.
            isActive = targetIsActive
            if (targetIsActive) {
                // 被激活
                if (this.isAllWaiting() || this.isBgLine()) {
                    this.animateVisibility(true) // 应用显示动画
                }
                // Children fade however they are typed, and animateVisibility returns early when a
                // child is already at the target.
                childRenders.forEach { it.animateVisibility(true) }
                isEntering = true
                exitProgress = 0f // 确保退出进度归零
                animator.cancel() // 停止任何正在进行的动画
                animator.setIntValues(0, 1000) // 设置浮动动画的范围
                animator.duration = 600
                animator.start() // 开始动画
                onActivated() // 调用激活后逻辑执行
            } else {
                // 被取消激活
                if (this.isBgLine() || this.isAllWaiting()) {
                    this.animateVisibility(false) // 应用隐藏动画
                }
                childRenders.forEach { it.animateVisibility(false) }
                // 在取消激活时明确结束入场动画
                isEntering = false
                enterProgress = 0f // 动画不再播放，进度回到起点
                animator.cancel() // 停止现有动画
                // Running from 1000 down to 0 lowers fraction, so exitProgress rises from 0 to 1
                // over the 600 ms.
                animator.setIntValues(1000, 0) // 设置退出动画的范围 (从 1000 到 0)
                animator.duration = 600
                animator.start() // 开始退出动画
                onDeactivated() // 调用取消激活后逻辑执行
            }
        }
        // 如果目标状态和当前状态一致，则跳过动画应用和状态切换
    }

    // 处理BG行透明度过渡的函数
    fun animateVisibility(show: Boolean) {
        // allContent doubles as the visibility target, so repeated calls with the same value do
        // nothing.
        if (allContent == show) return // 已是目标状态，无需动画

        allContent = show

        // 停止旧动画
        fadeAnimator?.cancel()

        val target = if (show) 1f else 0f

        // 根据类型创建新动画
        if (isWaitingLayout()) {
            // For waiting layouts the height depends on allContent, so a layout update is
            // requested before the fade starts.
            requestUpdateLayout(false)
            fadeAnimator = ValueAnimator.ofFloat(contentAlpha, target).apply {
                duration = 300
                if (show && this@LyricLineRender.isBgLine()) {
                    // When a background line is shown, its fade-in starts only after a 300 ms
                    // delay.
                    startDelay = 300
                }
                addUpdateListener {
                    contentAlpha = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            fadeAnimator = ValueAnimator.ofFloat(contentAlpha, target).apply {
                duration = 300
                addUpdateListener {
                    contentAlpha = it.animatedValue as Float
                }
                start()
            }
        }
    }

    // 被设置为激活状态时调用
    abstract fun onActivated()
    abstract fun onDeactivated()

    val argbEvaluator = ArgbEvaluator()
    val animator = ValueAnimator.ofInt(0, 1000).apply {
        interpolator = DecelerateInterpolator()
        duration = 600
        val sync = 1000f
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val fraction = value.toFloat() / sync
            enterProgress = if (isActive) {
                // Values between the two ends are divided by 1.2; for example, 500 gives 0.5 / 1.2
                // ≈ 0.417 and 999 gives about 0.83, then the value jumps to exactly 1 at 1000.
                if (value == 1000) 1f else if (value == 0) 0f else fraction / 1.2f
            } else {
                0f
            }
            exitProgress = if (!isActive) {
                1f - fraction
            } else {
                0f
            }
            // isEntering is true only while the value is strictly between 0 and 1000.
            isEntering = value !in listOf(0, 1000)
            // With hitLineScale 1.2 and enterProgress 1, the line is drawn at 1.2.
            drawScale = 1f + (renderConfig.hitLineScale - 1f) * enterProgress
            // The text color blends in ARGB space from the normal color to the hit-line color as
            // enterProgress goes from 0 to 1.
            highlightColor = argbEvaluator.evaluate(
                enterProgress,
                renderConfig.normalLineTextColor,
                renderConfig.hitLineTextColor
            ) as Int
            // Lines of sung text stay shown; background and waiting lines fade in on entering and
            // out on leaving. This overwrites any fade animator value written in the same frame.
            if (!lyricLine.all { it.type == LineRole.CONTENT }) contentAlpha = if (allContent) enterProgress else (1f - exitProgress)
            invalidate()
        }
    }

    abstract fun onMeasure()
    protected abstract fun onLayoutChanged()
    abstract fun onHighlight()

    var drawScale = 1.0f
    var highlightColor = renderConfig.normalLineTextColor

    abstract fun getMaxHeight(): Float

    /**
     * Waiting layouts switch straight between zero and full height; other lines scale by
     * contentAlpha, so a max height of 60 at alpha 0.5 gives 30.
     */
    fun getCurrentHeight() : Float {
        if(isWaitingLayout()){
            if(allContent){
                return getMaxHeight()
            }
            return 0f
        }
        return getMaxHeight() * contentAlpha
    }

    protected abstract fun onUpdate()

    val rippleColor =
        ColorStateList.valueOf(withAlpha(renderConfig.normalLineTextColor, 60))
    val backgroundDrawable = ShapeDrawable(
        RoundRectShape(
            FloatArray(8) { getLineHeight() / 4 },
            null,
            null
        )
    ).apply {
        paint.color = Color.BLACK
    }

    val rippleDrawable = RippleDrawable(rippleColor, null, backgroundDrawable)
    fun getAlignment(): Layout.Alignment{
        // A forceAlignment on the first element overrides the configured alignment.
        return lyricLine.firstOrNull()?.forceAlignment ?: renderConfig.textAlignment
    }

    fun getLayoutWidth(): Int {
        getAlignment()
        // Dividing by hitLineScale keeps scaled text inside the view; with width 1080, scale 1.2
        // and padding 24, this gives 900 - 48 = 852, or 804 when alignment is forced.
        val textWidth =
            (viewWidth / renderConfig.hitLineScale).toInt() - renderConfig.textPaddingHorizontal.toInt() * 2 -
                    (if (lyricLine.firstOrNull()?.forceAlignment != null) renderConfig.textPaddingHorizontal.toInt() * 2 else 0)
        return textWidth
    }

    /**
     * Registering this object as the callback sends every message to handleMessage on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)

    fun getFirstWord(): LyricContentLine {
        // first() throws if lyricLine is empty.
        return lyricLine.first()
    }

    /** The offset shown now, or null before initRenders has given the line its spring. */
    fun getCurrentOffsetY(): Float? = invokeSafely(ReadOffsetAction(this)) as Float?

    fun containsTime(time: Long): Boolean {
        // Only the first element of this line and of each child render is checked against the
        // time.
        return (lyricLine.first().containsTime(time)) || (childRenders.any { it.getFirstWord().containsTime(time) })
    }

    var lastTime: Long = -1L

    fun updateTime(time: Long, isBatch: Boolean = false) {
        // A redraw is requested only when the time changes, but batch calls still re-evaluate the
        // active state.
        if (lastTime != time) { // 仅当时间点变化时才重置
            lastTime = time
            invalidate()
        }

        if (isBatch) {
            setActive(time, containsTime(time))
        }
    }

    /** 目标 offsetY（优先“预览偏移”，否则按当前行位置）；失败返回 null */
    fun destOffsetY(): Float? = invokeSafely {
        getPreviewLyricRenderBottomOffsetY(lineIndex).takeIf { it != Int.MIN_VALUE }?.toFloat()
            ?: getDistanceToHitLine(lineIndex).toFloat()
    }

    /**
     * Reading any of these before they are assigned throws UninitializedPropertyAccessException.
     */
    lateinit var offsetYSpringForce: SpringForce
    lateinit var offsetYSpringAnimation: SpringAnimation
    lateinit var offsetYValueHolder: FloatValueHolder
    abstract fun onReset()

    abstract fun draw(canvas: Canvas)

    /**
     * all() is true for an empty list, so an empty line starts with full content and alpha 1.
     */
    var allContent: Boolean = lyricLine.all{it.type == LineRole.CONTENT}
    var contentAlpha: Float = if (allContent) 1f else 0f // 单独的透明度属性

    val childRenders: MutableList<LyricLineRender> = mutableListOf()

    init {
        Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
        }
    }

    fun isContentLine() = lyricLine.first().type == LineRole.CONTENT

    fun isBgLine() = lyricLine.first().type == LineRole.BG

    fun isAllWaiting() = (lyricLine.isNotEmpty() && lyricLine.all { it.type == LineRole.WAITING})

    fun isWaitingLayout(): Boolean{
        // Unlike isAllWaiting, this does not require a non-empty list, and a waiting line at index
        // 0 is not treated as a waiting layout.
        return isBgLine() || (lyricLine.all { it.type == LineRole.WAITING } && this.lineIndex > 0)
    }

    fun getBgColor(): Int {
        return if (this.isBgLine()) {
            // Background lines use the hit-line color at alpha 120.
            withAlpha(renderConfig.hitLineTextColor, 120)
        } else {
            renderConfig.hitLineTextColor
        }
    }

    fun getLineHeight(): Float {
        return if (lyricLine.isNotEmpty()) {
            // Text that is non-blank but whose display text is blank is sized with
            // secondLineScale; background lines are divided by 1.5, so a width of 1000 at 0.05
            // gives 50, or about 33.3 for a background line.
            if (this.lyricLine.first().text.isNotBlank() && this.lyricLine.first().displayText().isBlank()) {
                viewWidth.toFloat() * renderConfig.textSizePercent * renderConfig.secondLineScale
            } else {
                val scale = if(isBgLine()) 1.5f else 1f
                viewWidth.toFloat() * renderConfig.textSizePercent / scale
            }
        } else {
            viewWidth.toFloat() * renderConfig.textSizePercent
        }
    }

    /**
     * Every message is reported as handled, but only what 1 does any work, running onUpdate with
     * its exceptions logged.
     */
    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            1 -> {
                invokeSafely(::onUpdate)
                true
            }

            else -> true
        }
    }
}
