/*
 * Draws an animated placeholder for a lyric line: either three bobbing dots or a looping frame
 * sprite, fading out as the first line's end time approaches. The constructor loads preset
 * drawables into shared companion state, picks dots with a 90% chance, and otherwise picks a
 * weighted random preset. draw moves the canvas origin to the vertical middle and calls one of the
 * two drawers. onActivated starts an animator that sweeps phase and invalidates. onClear and
 * onUpdate pause and resume it, while onDeactivated and release cancel it and zero phase.
 */
package app.lyrics.render

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import ink.trantor.coneplayer.R
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

class LyricInterludeRenderer(
    context: Context,
    lineIndex: Int,
    lyricLine: List<LyricContentLine>,
    viewWidth: Int,
    viewHeight: Int,
    renderConfig: LyricRenderConfig,
    invalidate: () -> Unit,
    getPreviewLyricRenderBottomOffsetY: (Int) -> Int,
    getDistanceToHitLine: (Int) -> Int,
    getStaticLayout: (String, Int, Int, TextPaint, Int, Layout.Alignment) -> StaticLayout,
    requestUpdateLayout: (Boolean) -> Unit,
) : LyricLineRender(
    lineIndex,
    lyricLine,
    viewWidth,
    viewHeight,
    renderConfig,
    invalidate,
    getPreviewLyricRenderBottomOffsetY,
    getDistanceToHitLine,
    getStaticLayout,
    requestUpdateLayout,
) {
    // 三个呼吸小圆点
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Created in onActivated; stays null until the first activation.
     */
    private var phaseAnimator: ValueAnimator? = null
    /**
     * Angle in radians from 0 to 2π, written by the animator and read by drawDots; reset to 0 on
     * deactivate and release.
     */
    var phase = 0f
    /**
     * Fixed once per instance in init.
     */
    private val useDots: Boolean

    // 预设集合
    class FrameSet(
        val resIds: Array<Int>, // 图片资源ID
        val widthRatio: Float, // 占最大高度的比例
        val frameIntervalMs: Float, // 动画帧切换间隔
        val weight: Int, // 权重
        val tinted: Boolean, // 是否染色
    ) {
        /**
         * Because PRESETS lives in the companion object, frames, frameIndex and lastFrameTime are
         * shared by every renderer that uses the same preset.
         */
        val frames = arrayListOf<Drawable>() // 预加载的 Drawable
        var frameIndex = 0 // 当前帧索引
        var lastFrameTime = 0L // 上一次切换帧的时间
    }

    /**
     * Chosen once in init and used only when useDots is false.
     */
    private val currentPreset: FrameSet

    companion object {
        /**
         * The weights sum to 136, so a preset is chosen with probability weight/136; the first
         * one, for example, has 50/136, about 37%. widthRatio turns the sprite height into its
         * width.
         */
        val PRESETS = listOf(
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_1_1,
                    R.drawable.lyric_placeholder_1_2,
                    R.drawable.lyric_placeholder_1_3,
                    R.drawable.lyric_placeholder_1_4,
                    R.drawable.lyric_placeholder_1_5,
                ),
                widthRatio = 1.5555556f,
                frameIntervalMs = 1000f / 8,
                weight = 50,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_2_1,
                    R.drawable.lyric_placeholder_2_2,
                    R.drawable.lyric_placeholder_2_3,
                    R.drawable.lyric_placeholder_2_4,
                    R.drawable.lyric_placeholder_2_5,
                    R.drawable.lyric_placeholder_2_6,
                    R.drawable.lyric_placeholder_2_7,
                    R.drawable.lyric_placeholder_2_8,
                ),
                widthRatio = 0.6944444f,
                frameIntervalMs = 1000f / 6,
                weight = 50,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_3_1,
                    R.drawable.lyric_placeholder_3_2,
                    R.drawable.lyric_placeholder_3_3,
                    R.drawable.lyric_placeholder_3_4,
                    R.drawable.lyric_placeholder_3_5,
                ),
                widthRatio = 1.0277778f,
                frameIntervalMs = 1000f / 8,
                weight = 10,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_4_1,
                    R.drawable.lyric_placeholder_4_2,
                    R.drawable.lyric_placeholder_4_3,
                    R.drawable.lyric_placeholder_4_4,
                    R.drawable.lyric_placeholder_4_5,
                    R.drawable.lyric_placeholder_4_6,
                    R.drawable.lyric_placeholder_4_7,
                ),
                widthRatio = 1.4166666f,
                frameIntervalMs = 1000f / 12,
                weight = 10,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_5_1,
                    R.drawable.lyric_placeholder_5_2,
                    R.drawable.lyric_placeholder_5_3,
                    R.drawable.lyric_placeholder_5_4,
                    R.drawable.lyric_placeholder_5_5,
                    R.drawable.lyric_placeholder_5_6,
                    R.drawable.lyric_placeholder_5_7,
                    R.drawable.lyric_placeholder_5_8,
                ),
                widthRatio = 1.2777778f,
                frameIntervalMs = 1000f / 8,
                weight = 10,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_12_1,
                    R.drawable.lyric_placeholder_12_2,
                    R.drawable.lyric_placeholder_12_3,
                    R.drawable.lyric_placeholder_12_4,
                    R.drawable.lyric_placeholder_12_5,
                    R.drawable.lyric_placeholder_12_6,
                    R.drawable.lyric_placeholder_12_7,
                    R.drawable.lyric_placeholder_12_8,
                    R.drawable.lyric_placeholder_12_9,
                    R.drawable.lyric_placeholder_11_1,
                    R.drawable.lyric_placeholder_11_2,
                    R.drawable.lyric_placeholder_11_3,
                    R.drawable.lyric_placeholder_11_4,
                    R.drawable.lyric_placeholder_11_5,
                ),
                widthRatio = 3.0f,
                frameIntervalMs = 1000f / 12,
                weight = 5,
                tinted = true,
            ),
            FrameSet(
                resIds = arrayOf(
                    R.drawable.lyric_placeholder_13_1,
                    R.drawable.lyric_placeholder_13_2,
                    R.drawable.lyric_placeholder_13_3,
                    R.drawable.lyric_placeholder_13_4,
                    R.drawable.lyric_placeholder_13_5,
                ),
                widthRatio = 2.3333333f,
                frameIntervalMs = 1000f / 8,
                weight = 1,
                tinted = false,
            ),
        )
    }

    init {
        // Only presets with no frames yet are filled, so drawables load once for all instances; a
        // resource that yields null is skipped, leaving that preset with fewer frames.
        PRESETS.filter { it.frames.isEmpty() }.forEach { preset ->
            preset.resIds.forEach { resId ->
                AppCompatResources.getDrawable(context, resId)?.let {
                    preset.frames.add(it)
                }
            }
        }

        dotPaint.style = Paint.Style.FILL
        dotPaint.color = renderConfig.normalLineTextColor
        // nextInt(100) gives 0..99, and 90 of those values pick dots.
        useDots = Random.nextInt(100) < 90

        // 加权随机抽取一个预设
        val totalWeight = PRESETS.sumOf { it.weight }
        // Each preset subtracts its weight from r, and the first to push r below 0 wins; with r =
        // 105, 105-50=55, 55-50=5, 5-10=-5, so the third preset is chosen.
        var r = Random.nextInt(totalWeight)
        currentPreset = PRESETS.firstOrNull {
            r -= it.weight
            r < 0
        } ?: PRESETS.first()
    }


    override fun onUpdate() {
        // Resumes an animator paused by onClear; does nothing if none has been created.
        phaseAnimator?.resume()
    }

    override fun onLayoutChanged() {
        // Nothing
    }

    private fun drawFrameSprite(
        canvas: Canvas,
        preset: FrameSet,
    ) {
        // The sprite is 70% of the max height, and its width is that times widthRatio; with
        // getMaxHeight() = 100 and the first preset, it is 70 tall and about 108.9 wide.
        val maxHeight = getMaxHeight() * 0.7f
        val resPicWidth = maxHeight * preset.widthRatio

        // A forced alignment on the first word overrides the configured alignment; a centered
        // config centers the sprite, and anything else puts it at the left.
        val startX = when {
            getFirstWord().forceAlignment == Layout.Alignment.ALIGN_OPPOSITE -> getLayoutWidth() - resPicWidth
            getFirstWord().forceAlignment == Layout.Alignment.ALIGN_NORMAL -> 0f
            renderConfig.textAlignment == Layout.Alignment.ALIGN_CENTER -> getLayoutWidth() / 2 - resPicWidth / 2
            else -> 0f
        }

        val transitionTime = 3000f
        // Opacity falls linearly over the last 3000 ms before the first line's end time: 1500 ms
        // left gives 0.5, more than 3000 ms clamps to 1, and a time past the end gives 0 and draws
        // nothing.
        val alpha = ((lyricLine.firstOrNull()?.endTime
            ?: 0L) - lastTime) / transitionTime
        val coercedAlpha = alpha.coerceIn(0f, 1f)

        if (coercedAlpha <= 0f) return

        val left = startX.toInt()
        // The bounds are centered on y = 0 because draw has already translated to the middle.
        val top = (-maxHeight / 2).toInt()
        val right = (startX + resPicWidth).toInt()
        val bottom = (maxHeight - maxHeight / 2).toInt()

        // 选取当前帧
        val drawable = if (preset.frames.isEmpty()) {
            null
        } else if (System.currentTimeMillis() - preset.lastFrameTime < preset.frameIntervalMs) {
            preset.frames[preset.frameIndex % preset.frames.size]
        } else {
            preset.lastFrameTime = System.currentTimeMillis()
            // The counter is reset before it can reach Int.MAX_VALUE, so it stays positive.
            if (preset.frameIndex + 1 == Int.MAX_VALUE) {
                preset.frameIndex = 0
            }
            preset.frameIndex += 1
            preset.frames[preset.frameIndex % preset.frames.size]
        }

        // SRC_IN replaces the drawable's colors with the hit line color while keeping its shape's
        // alpha.
        if (preset.tinted && drawable != null) {
            drawable.colorFilter = PorterDuffColorFilter(
                renderConfig.hitLineTextColor, PorterDuff.Mode.SRC_IN
            )
        }
        // The drawable may be shared with other instances, so its bounds and alpha are set again
        // on every draw.
        drawable?.setBounds(left, top, right, bottom)
        drawable?.alpha = (255 * coercedAlpha).toInt()
        drawable?.draw(canvas)
    }

    private fun drawDots(
        canvas: Canvas,
    ) {
        // The dot radius base is 15% of the max height, and the spacing between dots is 3.5 times
        // that base.
        val maxHeight = getMaxHeight() * 0.15f // 尺寸基准
        val gap = maxHeight * 3.5f // 点间距

        // With getMaxHeight() = 100, the base is 15, the gap is 52.5 and the group is 2*52.5+45 =
        // 150 wide.
        val groupWidth = gap * 2f + 3f * maxHeight // 三个点及间距的总宽度

        val startX = when {
            getFirstWord().forceAlignment == Layout.Alignment.ALIGN_OPPOSITE -> getLayoutWidth() - groupWidth
            getFirstWord().forceAlignment == Layout.Alignment.ALIGN_NORMAL -> 0f
            renderConfig.textAlignment == Layout.Alignment.ALIGN_CENTER -> getLayoutWidth() / 2 - groupWidth / 2
            else -> 0f
        }

        // Milliseconds left until the first line's end time.
        val remainingTime = (lyricLine.firstOrNull()?.endTime
            ?: 0L) - lastTime

        for (i in 0 until 3) {
            // Dot i fades over the 1000 ms ending i seconds before the end; with 1500 ms left, dot
            // 0 is at 1, dot 1 at 0.5, and dot 2 is skipped, so the rightmost dot disappears
            // first.
            val normalizedAlpha = ((remainingTime - i * 1000f) / 1000f).coerceIn(0f, 1f)
            if (normalizedAlpha <= 0f) continue

            // The π/3 shift between neighbors makes the wave travel across the dots.
            val phaseOffset = i * Math.PI.toFloat() / 3 // 点位之间偏移
            val y = sin(phase + phaseOffset) * maxHeight * 0.3f // Y 波动
            val alphaSin = (sin((phase + phaseOffset).toDouble()) + 1) / 2 // [0,1] 呼吸

            // Alpha breathes between 80 and 215 and is scaled by the fade, which also shrinks the
            // radius.
            dotPaint.alpha = ((80 + (alphaSin * 135).toInt()) * normalizedAlpha).toInt()
            val radius = maxHeight * normalizedAlpha

            // Centers sit at startX + base + gap*i, so the first dot's edge starts at startX.
            canvas.drawCircle(startX + maxHeight + gap * i, 0f + y, radius, dotPaint)
        }
    }

    override fun getMaxHeight(): Float {
        // The height comes from the layout width times the configured percentage, not from any
        // text.
        return getLayoutWidth() * renderConfig.textSizePercent
    }

    override fun draw(canvas: Canvas) {
        // The origin moves to the vertical middle so both drawers work around y = 0, and
        // restoreToCount in finally undoes the translate even if drawing throws.
        val centerY = getMaxHeight() / 2
        val layer = canvas.save()
        canvas.translate(0f, centerY)

        try {
            if (this.useDots)
                this.drawDots(canvas)
            else
                this.drawFrameSprite(canvas, this.currentPreset)
        } finally {
            canvas.restoreToCount(layer)
        }
    }

    override fun onMeasure() {
        // Nothing here
    }

    override fun onStart() {
        // Nothing
    }

    override fun onHighlight() {
        // Nothing here
    }

    override fun onClear() {
        // Pausing keeps the current phase so onUpdate can resume from it.
        phaseAnimator?.pause()
    }

    override fun onReset() {
        // Nothing here
    }

    override fun onActivated() {
        // One sweep takes 3000 ms and repeats forever, and each update calls invalidate so the
        // dots are redrawn.
        if (phaseAnimator == null || phaseAnimator?.isRunning == false) {
            phaseAnimator = ValueAnimator.ofFloat(0F, 2f * PI.toFloat()).apply {
                duration = 3000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    phase = it.animatedValue as Float
                    invalidate()
                }
            }
            phaseAnimator?.start()
        }
        // Dots use the hit line color while the line is active.
        dotPaint.color = renderConfig.hitLineTextColor
    }

    override fun onDeactivated() {
        // Cancelling and zeroing phase, then invalidating, redraws the dots in their resting
        // position.
        phaseAnimator?.cancel()
        phase = 0f
        invalidate()
        dotPaint.color = renderConfig.normalLineTextColor
    }

    override fun onStop() {
        // Restores the dot color to match the current isActive state.
        dotPaint.color = if (isActive)
            renderConfig.hitLineTextColor
        else
            renderConfig.normalLineTextColor
    }

    override fun release() {
        // After the base release, the animator is stopped so it no longer triggers invalidate.
        super.release()
        phaseAnimator?.cancel()
        phase = 0f
        invalidate()
    }
}
