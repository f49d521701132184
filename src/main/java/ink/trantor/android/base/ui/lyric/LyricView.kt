package ink.trantor.android.base.ui.lyric

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.graphics.ColorUtils
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.lyrics.render.AdvanceScrollAction
import app.lyrics.render.LyricContentLine
import app.lyrics.render.LyricLineDrawer
import app.lyrics.render.LyricLineRender
import app.lyrics.render.LyricLoadAction
import app.lyrics.render.LyricRenderConfig
import app.lyrics.render.ProgressListenerImpl
import app.lyrics.render.SetScrollAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Draws the parsed lyric lines (one [LyricLineRender] each) with the render config. The playing
 * line springs to the hit line, its words fill as they are sung, and the lines can be dragged,
 * flung and tapped to seek.
 */
class LyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Callback {
        fun onSeek(position: Long)
        fun onTouchDown() {}
        fun onTouchUp() {}
        fun onFlingEnd() {}
        fun onScrollSettled() {}
        fun onClipRegionChanged() {}
        fun onClipRegionChangedWithOffset() {}
        fun onTapEmpty() {}
    }

    interface OnSeekListener {
        fun onSeek(positionMs: Long)
        fun onTouchStarted()
        fun onTouchEnded()
        fun onTapped()
    }

    var lyricRenderConfig = LyricRenderConfig()
        private set
    val lyricTimestamps: MutableList<LyricContentLine> = mutableListOf()
    var lyricRenders: MutableList<LyricLineRender> = mutableListOf()
    var isPlaying = false
    val scroller = OverScroller(context)
    var scrollOffsetY = 0f
    var flingOffsetY = 0f

    private var seekCallback: Callback? = null
    val callback: Callback? get() = seekCallback

    private var supportTouch = true
    private var isScrollByUser = false
    private var flinging = false
    private var currentIndex = DEFAULT_INDEX
    private var lastTime = 0L
    private var lastTimeAt = 0L
    private var loadJob: Job? = null
    private val gestureDetector = GestureDetector(context, LyricGestureListener(this))

    /** A while after the user lets go, the lines go back to following playback. */
    private val settleRunnable = Runnable {
        setIsScrollByUser("settle", false)
        seekCallback?.onScrollSettled()
        currentIndex = DEFAULT_INDEX
        scrollToCurrentLine(lastTime)
    }

    /** Parses [lyric] off the main thread and shows it from [offset]; [animation] drops credit lines. */
    fun setLyric(lyric: String, offset: Long, animation: Boolean, scope: CoroutineScope) {
        loadJob?.cancel()
        loadJob = scope.launch { LyricLoadAction(lyric, animation, this@LyricView, offset).load() }
    }

    fun setConfig(config: LyricRenderConfig) = applyConfig(config)

    fun applyConfig(config: LyricRenderConfig) {
        lyricRenderConfig = config
        lyricRenders.forEach {
            it.renderConfig = config
            it.onStop()
            it.onReset()
            it.onMeasure()
            it.onHighlight()
        }
        lyricRenders.firstOrNull()?.requestUpdateLayout?.invoke(true)
        invalidate()
    }

    fun setTextColor(color: Int) = applyConfig(
        lyricRenderConfig.copy(hitLineTextColor = color, normalLineTextColor = ColorUtils.setAlphaComponent(color, 0x88))
    )

    fun setTypeface(typeface: Typeface) = applyConfig(lyricRenderConfig.copy(textTypeface = typeface))

    fun setIsKaraokeGradient(enabled: Boolean) = applyConfig(lyricRenderConfig.copy(isKaraokeGradient = enabled))

    fun setIsKaraokeRise(enabled: Boolean) = applyConfig(lyricRenderConfig.copy(isKaraokeRise = enabled))

    /** Blurs the lines away from the playing one. */
    fun setShowBorder(show: Boolean) = applyConfig(lyricRenderConfig.copy(textBlur = show))

    fun setSupportTouch(support: Boolean) {
        supportTouch = support
    }

    fun setCallback(callback: Callback) {
        seekCallback = callback
    }

    fun setCallback(listener: OnSeekListener) {
        seekCallback = object : Callback {
            override fun onSeek(position: Long) = listener.onSeek(position)
            override fun onTouchDown() = listener.onTouchStarted()
            override fun onTouchUp() = listener.onTouchEnded()
            override fun onTapEmpty() = listener.onTapped()
        }
    }

    fun resumeLyric() {
        isPlaying = true
        lastTimeAt = SystemClock.uptimeMillis()
        lyricRenders.forEach { it.handler.sendEmptyMessage(1) }
        invalidate()
    }

    fun pauseLyric() {
        isPlaying = false
        lyricRenders.forEach { it.onClear() }
    }

    fun reset() {
        loadJob?.cancel()
        loadJob = null
        lyricRenders.forEach { it.release() }
        lyricRenders = mutableListOf()
        lyricTimestamps.clear()
        currentIndex = DEFAULT_INDEX
        invalidate()
    }

    /** Marks the lines active at [time] and, unless the user is scrolling, springs the first of them to the hit line. */
    fun scrollToCurrentLine(time: Long) {
        lastTime = time
        lastTimeAt = SystemClock.uptimeMillis()
        lyricRenders.forEach { it.updateTime(time, true) }
        if (isScrollByUser) return
        val index = lyricRenders.indexOfFirst { it.isActive }
        if (index == -1 || index == currentIndex) return
        currentIndex = index
        val render = lyricRenders[index]
        LyricLineRender.invokeSafely(SetScrollAction(render, initOffsetOf(this)))
        render.requestUpdateLayout(true)
    }

    fun setIsScrollByUser(caller: String, value: Boolean) {
        Log.d("LyricView", "scroll by user $value ($caller)")
        isScrollByUser = value
        removeCallbacks(settleRunnable)
    }

    fun viewPortWidthOf(view: LyricView): Int = view.width - view.paddingLeft - view.paddingRight

    fun viewPortHeightOf(view: LyricView): Int = view.height - view.paddingTop - view.paddingBottom

    /** Top of the hit line, where the playing line is drawn. */
    fun initOffsetOf(view: LyricView): Float =
        viewPortHeightOf(view) * view.lyricRenderConfig.hitLineOffsetYVerticalPercent

    /** Gives every render its offset spring, stacking the lines down from the hit line. */
    fun initRenders(view: LyricView) {
        var offsetY = initOffsetOf(view)
        view.lyricRenders.forEach { render ->
            render.offsetYValueHolder = FloatValueHolder(offsetY)
            render.offsetYSpringForce = SpringForce(offsetY)
                .setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            render.offsetYSpringAnimation = SpringAnimation(render.offsetYValueHolder)
                .setSpring(render.offsetYSpringForce)
                .addUpdateListener(ProgressListenerImpl(render))
            render.onSetup()
            offsetY += render.getCurrentHeight()
        }
    }

    fun getLyricRenderBottomOffsetY(lineIndex: Int): Int {
        val render = lyricRenders.getOrNull(lineIndex) ?: return Int.MIN_VALUE
        val top = render.getCurrentOffsetY() ?: return Int.MIN_VALUE
        return (top + render.getCurrentHeight()).toInt()
    }

    /** Lines between [lineIndex] and the playing line; 0 while no line has played. */
    fun getDistanceToHitLine(lineIndex: Int): Int =
        if (currentIndex == DEFAULT_INDEX) 0 else lineIndex - currentIndex

    fun getStaticLayout(
        text: String,
        start: Int,
        end: Int,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment
    ): StaticLayout = StaticLayout.Builder.obtain(text, start, end, paint, width.coerceAtLeast(0))
        .setAlignment(alignment)
        .setLineSpacing(0f, lyricRenderConfig.lineSpacingMult)
        .setIncludePad(false)
        .build()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Between two positions from the player, the playing lines' words keep filling by the clock.
        if (isPlaying && lyricRenders.isNotEmpty()) {
            val now = lastTime + SystemClock.uptimeMillis() - lastTimeAt
            lyricRenders.forEach { if (it.isActive) it.lastTime = now }
            postInvalidateOnAnimation()
        }
        lyricRenders.forEach { LyricLineDrawer(it, canvas).invoke() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!supportTouch) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> seekCallback?.onTouchDown()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                seekCallback?.onTouchUp()
                if (isScrollByUser) postDelayed(settleRunnable, SETTLE_DELAY)
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val y = scroller.currY.toFloat()
            applyScrollDelta(this, y - flingOffsetY)
            flingOffsetY = y
            flinging = true
            postInvalidateOnAnimation()
        } else if (flinging) {
            flinging = false
            seekCallback?.onFlingEnd()
        }
    }

    companion object {
        const val DEFAULT_INDEX = -1
        const val SETTLE_DELAY = 3000L
    }
}

/** Moves every line by [delta] at once, as a drag or a fling step does. */
fun applyScrollDelta(view: LyricView, delta: Float) {
    view.lyricRenders.forEach { LyricLineRender.invokeSafely(AdvanceScrollAction(it, delta)) }
}

/** How far the lines may be flung down: until the first line reaches the hit line. */
fun topBounceOf(view: LyricView): Int =
    (view.initOffsetOf(view) - (view.lyricRenders.firstOrNull()?.getCurrentOffsetY() ?: 0f)).toInt().coerceAtLeast(0)

/** How far the lines may be flung up: until the last line reaches the hit line. */
fun bottomBounceOf(view: LyricView): Int =
    ((view.lyricRenders.lastOrNull()?.getCurrentOffsetY() ?: 0f) - view.initOffsetOf(view)).toInt().coerceAtLeast(0)
