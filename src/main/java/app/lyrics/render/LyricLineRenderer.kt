/*
 * Draws one lyric line as a stack of segments: a word-timed karaoke segment for the first content
 * entry and plain segments for each later entry with an accepted role. Each segment keeps its own
 * StaticLayout and paints, rebuilt through the host's getStaticLayout callback whenever size,
 * typeface or the stored offsetY value changes. At draw time the karaoke segment paints the whole
 * line in a base color, then paints a clipped highlight copy up to the current playback position,
 * ending in a short transparent gradient. Plain segments are stacked below by summing the heights
 * of the segments before them. Blur grows with distance from the hit line, and long words get a
 * sine-shaped scale and glow pulse.
 */
package app.lyrics.render

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import androidx.core.graphics.alpha
import androidx.core.graphics.withClip
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import animation2.withAlpha
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Host lifecycle callbacks fan out to every segment in list order; isActive2 gates blur and is set
 * by onUpdate and cleared by onClear.
 */
class LyricLineRenderer(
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
    var isActive2: Boolean,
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
    requestUpdateLayout
) {
    /**
     * Fraction of the line height used for the karaoke rise, with a floor of 5 px (see drawWords).
     */
    private val offsetRatio = 0.06f

    /**
     * Index 0 is always the karaoke segment; later entries are plain segments in source order, and
     * PlainSegment positions itself by its index here.
     */
    private val segments: MutableList<RenderedSegment> = mutableListOf()

    private val letterSpacing = 0.05f

    override fun onActivated() = Unit
    override fun onDeactivated() = Unit

    /**
     * Sum of segment heights plus the vertical padding that draw splits in half above the first
     * segment.
     */
    override fun getMaxHeight(): Float {
            return segments.sumOf { it.height } + getLineHeight() * renderConfig.verticalSpacePercent
        }

    init {
        val paint = TextPaint().apply {
            isAntiAlias = true
            typeface = renderConfig.textTypeface
            isSubpixelText = true
            isLinearText = true
        }

        // An empty list is rejected, so lyricLine.first() below and segments[0] in drawing always
        // exist.
        if (lyricLine.isEmpty()) {
            throw IllegalArgumentException("Lyric line cannot be empty")
        }

        paint.textSize = getLineHeight() * renderConfig.secondLineScale

        if (lyricLine.isNotEmpty()) {
            segments += KaraokeSegment(lyricLine.first(), getLayoutWidth())
        }

        // Later entries are kept only for the CONTENT, BG and WAITING roles, and an entry whose
        // display text is exactly "//" is dropped.
        if (lyricLine.size > 1) {
            lyricLine.drop(1).forEach { line ->
                if (line.type in listOf(LineRole.CONTENT, LineRole.BG, LineRole.WAITING) && line.displayText() != "//") {
                    segments += PlainSegment(line, getLayoutWidth())
                }
            }
        }
    }

    // ==================================================
    override fun onUpdate() {
        isActive2 = true
    }

    override fun draw(canvas: Canvas) {
        // Background lines get no top padding; other lines are shifted down by half of the padding
        // counted in getMaxHeight.
        val paddingY = if (isBgLine()) 0f else getLineHeight() * renderConfig.verticalSpacePercent / 2f
        canvas.withTranslation(y = paddingY) {
            segments.forEach { it.draw(this) }
        }
    }
    // 状态管理
    override fun onLayoutChanged() {
        // Each host callback is forwarded to the segment method of the same position in this
        // block, so changing one mapping changes what every segment rebuilds or updates.
        segments.forEach(RenderedSegment::onPlay)
    }

    override fun onSetup() {
        segments.forEach(RenderedSegment::onPause)
    }

    override fun onStart() {
        segments.forEach(RenderedSegment::onSeek)
    }

    override fun onStop() {
        segments.forEach(RenderedSegment::updateColors)
    }

    override fun onReset() {
        segments.forEach(RenderedSegment::updateTextSize)
    }

    override fun onMeasure() {
        segments.forEach(RenderedSegment::updateTypeface)
    }

    override fun onHighlight() {
        // The layout width becomes each segment's offsetY, which is passed as the fifth argument
        // to getStaticLayout when layouts are rebuilt.
        segments.forEach { it.setBaseline(getLayoutWidth()) }
    }

    override fun onClear() {
        isActive2 = false
    }

    override fun release() {
        super.release()
        animator.cancel()
    }
    // ==================================================

    // 段落渲染基类
    private abstract inner class RenderedSegment(val lyricLine: LyricContentLine, var offsetY: Int) {
        /**
         * Segments implement drawing and the forwarded lifecycle hooks; height must reflect the
         * current layout because stacking and getMaxHeight read it on every call.
         */
        abstract fun draw(canvas: Canvas)
        abstract fun onPlay()
        abstract fun onPause()
        abstract fun onSeek()
        abstract fun updateColors()
        abstract fun updateTextSize()
        abstract fun updateTypeface()
        abstract fun setBaseline(baseline: Int)
        abstract val height: Int

        /**
         * Blur applies only when the line is off the hit line, not selected, not active, isActive2
         * is set, text blur is enabled, and this is not a background line with visible content.
         * The radius grows linearly with distance and is capped at 24.
         */
        fun applyBlurAndColor(paint: TextPaint?, color: Int) {
            val distance = abs(getDistanceToHitLine(lineIndex).toInt())
            val useBgShader = isBgLine() && contentAlpha > 0f
            val config = renderConfig

            if (distance > 0 && !isSelected && config.textBlur && !isActive && isActive2 && !useBgShader) {
                // Example: textSizePercent 0.2 gives 3 + 30 × 0.1 = 6 per unit of distance, so
                // distance 2 gives 12, and the filter is built with 12 × 2.5 = 30.
                val blurRadius = ((3f + 30f * (config.textSizePercent - 0.1f)) * distance).coerceAtMost(24f)
                // cachedBlur skips reassigning the mask filter while the radius is unchanged;
                // filters are shared through blurFilterCache keyed by the scaled radius.
                if (cachedBlur != blurRadius) {
                    paint?.maskFilter = paint?.let {
                        blurFilterCache.getOrPut(blurRadius * 2.5f) {
                            BlurMaskFilter(blurRadius * 2.5f, BlurMaskFilter.Blur.NORMAL)
                        }
                    }
                    cachedBlur = blurRadius
                }
            } else if (cachedBlur != null) {
                paint?.maskFilter = null
                cachedBlur = null
            }

            if (distance > 1 && !isSelected) {
                paint?.color = color
            } else {
                paint?.color = color
            }
        }

        /**
         * Last radius applied to this segment's paint, or null when no blur filter is set.
         */
        var cachedBlur: Float? = null
    }

    // 扫色的定位模块，做内部变量缓存
    data class GlyphRect(val textToDraw: String, val rect: RectF, val drawX: Float, val drawY: Float, val originalWord: String, val originalIndex: Int)

    /**
     * Word-timed segment. fillPaint backs the base layout and basePaint backs the highlight mask
     * layout, so they can take different colors and shaders.
     */
    private inner class KaraokeSegment(lyricLine: LyricContentLine, offsetY: Int) : RenderedSegment(lyricLine, offsetY) {
        private val fillPaint = TextPaint().apply {
            isAntiAlias = true
            typeface = renderConfig.textTypeface
            isSubpixelText = true
            isLinearText = true
            // On API 29 and above the spacing value goes to wordSpacing; older versions set
            // letterSpacing instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wordSpacing =
                this@LyricLineRenderer.letterSpacing else this@apply.letterSpacing = this@LyricLineRenderer.letterSpacing
        }
        private val basePaint = TextPaint().apply {
            isAntiAlias = true
            typeface = renderConfig.textTypeface
            isSubpixelText = true
            isLinearText = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wordSpacing =
                this@LyricLineRenderer.letterSpacing else this@apply.letterSpacing = this@LyricLineRenderer.letterSpacing
        }

        /**
         * One GlyphRect per word piece per wrapped layout line, in word order; null when the entry
         * has no timed words.
         */
        private var wrappedWords: MutableList<GlyphRect>? = null
        /**
         * Groups the same rects by word index so drawHighlight can look up a word's pieces
         * directly.
         */
        private var wordRects: Map<Int, List<GlyphRect>> = emptyMap()

        private lateinit var mainStaticLayout: StaticLayout
        private lateinit var mainMaskStaticLayout: StaticLayout

        private var gradient: LinearGradient? = null
        private var gradientColor: Int = 0
        private val gradientStops = floatArrayOf(0f, 1f)
        private val gradientMatrix = Matrix()

        /**
         * Only words whose visual duration reaches this length, or that are forceLight, get the
         * scale and glow pulse.
         */
        private val animDurationMs = 1200L
        private val scaleFactor = 1.03f
        private val shadowRadius = 10f

        init {
            fillPaint.textSize = getLineHeight()
            fillPaint.color = renderConfig.normalLineTextColor

            basePaint.textSize = getLineHeight()
            basePaint.color = getBgColor()

            rebuildLayouts()
        }

        override val height: Int get() = mainStaticLayout.height
        override fun onPlay() = rebuildLayouts()
        override fun onPause() = rebuildLayouts()
        override fun onSeek() = rebuildLayouts()
        override fun updateColors() {
            fillPaint.color = renderConfig.normalLineTextColor
            basePaint.color = renderConfig.normalLineTextColor
        }

        override fun updateTextSize() {
            fillPaint.textSize = getLineHeight()
            basePaint.textSize = getLineHeight()
            rebuildLayouts()
        }

        override fun updateTypeface() {
            fillPaint.typeface = renderConfig.textTypeface
            basePaint.typeface = renderConfig.textTypeface
            rebuildLayouts()
        }

        override fun setBaseline(baseline: Int) {
            this.offsetY = baseline
            rebuildLayouts()
        }

        override fun draw(canvas: Canvas) {
            val lineCenter = (mainStaticLayout.height / 2).toFloat()
            val alignmentPaddingX = when (mainStaticLayout.alignment) {
                Layout.Alignment.ALIGN_CENTER -> getLayoutWidth() / 2f
                Layout.Alignment.ALIGN_OPPOSITE -> getLayoutWidth().toFloat()
                else -> 0f
            }

            canvas.save()
            canvas.translate(0f, 0f)
            // Scales around the horizontal anchor of the alignment and the vertical middle of the
            // layout, so centered text grows evenly on both sides.
            canvas.scale(getScaleFactor(), getScaleFactor(), alignmentPaddingX, lineCenter)
            drawBase(canvas)
            drawHighlight(canvas)
            canvas.restore()
        }

        private fun drawBase(canvas: Canvas) {
            val paint = mainStaticLayout.paint

            // Lines without timed words and inactive lines are drawn entirely in the highlight
            // color; only an active timed line starts in the normal color for the sweep to cover.
            if (lyricLine.lyricWords.isEmpty()) {
                paint.color = highlightColor
            } else {
                if (isActive) {
                    paint.color = renderConfig.normalLineTextColor
                } else {
                    paint.color = highlightColor
                }
            }

            val baseColor = paint.color

            applyBlurAndColor(fillPaint, baseColor)
            drawWords(mainStaticLayout, canvas, useShadow = false, useRise = renderConfig.isKaraokeRise, useScale = renderConfig.isKaraokeRise)
        }

        private fun drawHighlight(canvas: Canvas) {
            // The sweep runs only for an active line with timed words after playback time has
            // moved past zero.
            if (!isActive || lyricLine.lyricWords.isEmpty() || lastTime <= 0) return

            mainMaskStaticLayout.paint.color = highlightColor

            // === 歌词扫描定位与安全过渡 ===
            val words =
                this@LyricLineRenderer.lyricLine
                    .firstOrNull()        // 只扫描第一个段落
                    ?.lyricWords
                    ?.takeIf { it.isNotEmpty() }
                    ?: run {
                        Log.d("morgan", "lyricWords is empty, not draw mask")
                        return
                    }
            val time = lastTime

            // 1. 当前激活单词：时间区间内第一个
            // 2. 无激活则取最后一个已结束单词
            var activeWord = words.firstOrNull { it.startTime <= time && it.endTime >= time }?: words.lastOrNull { it.endTime <= time }

            // 3. 安全查找渲染规则（bounds）
            var activeRects: List<GlyphRect>? = null
            // If the chosen word has no rects (its text was not found in the display text), the
            // sweep falls back to the nearest earlier word that has rects. If none has any,
            // nothing is highlighted.
            if (activeWord != null) {
                val idx = words.indexOf(activeWord)
                // 当前词 bounds
                activeRects = wordRects[idx]
                // 当前词无效 → 向前查找最近有 bounds 的词
                if (activeRects.isNullOrEmpty()) {
                    for (i in idx - 1 downTo 0) {
                        val prevRects = wordRects[i]
                        if (!prevRects.isNullOrEmpty()) {
                            activeWord = words[i]
                            activeRects = prevRects
                            break
                        }
                    }
                }
            }

            // 最终无可用bounds → 直接退出
            if (activeWord == null || activeRects.isNullOrEmpty()) return

            // 4. 计算当前词进度
            val wordProgress = when {
                // A word whose end time has passed counts as fully sung; otherwise progress is
                // linear in time over the word's span.
                time >= activeWord.endTime -> 1f
                else -> (time - activeWord.startTime) * 1f / (activeWord.endTime - activeWord.startTime)
            }

            // 5. 根据进度找扫描终点（扫完为止）
            val totalChars = activeRects.sumOf { it.textToDraw.length }
            // Progress is spread over characters across the word's wrapped pieces. Example: pieces
            // "hel" and "lo" at progress 0.8 give 4.0 characters, which ends halfway through "lo".
            val scanProgress = totalChars * wordProgress

            var endBounds = activeRects.last().rect
            var acc = 0f
            for (rect in activeRects) {
                val len = rect.textToDraw.length.toFloat()
                // The first piece that contains the scan point is cut at the fraction t of its
                // width; pieces after it stay unswept. If the loop never breaks, the last full
                // rect is used.
                if (scanProgress <= acc + len) {
                    val t = if (len > 0) (scanProgress - acc) / len else 1f
                    endBounds = rect.rect.let {
                        val finalX = it.left + t * (it.right - it.left)
                        RectF(it.left, it.top, finalX, it.bottom)
                    }
                    break
                }
                acc += len
            }

            val scanReach = endBounds.right
            val layoutWidth = mainMaskStaticLayout.width.toFloat()
            // The soft tail is half a line height wide, at least 1 px. Example: line height 40 and
            // scanReach 200 give a gradient band from 180 to 200.
            val gradientWidth = (getLineHeight() / 2f).coerceAtLeast(1.0f)
            val baseTop = endBounds.top
            val baseBottom = endBounds.bottom

            // 6. 已唱 → 实心色
            if (baseTop > 0f) {
                // Every layout line above the current word's row is drawn fully in the highlight
                // color.
                canvas.withClip(0f, 0f, layoutWidth, baseTop) {
                    drawWords(mainMaskStaticLayout, this, useShadow = true, useRise = renderConfig.isKaraokeRise, useScale = renderConfig.isKaraokeRise)
                }
            }
            // 判断是否是最后一个词且扫色完成（此时不需要渐变，直接全实心）
            val isLastWord = words.lastOrNull() === activeWord && wordProgress >= 1.0f
            // Once the last word is finished, the tail is dropped so the whole line ends solid.
            val gradientEnabled = renderConfig.isKaraokeGradient && !isLastWord
            val solidStartX = if (gradientEnabled) (scanReach - gradientWidth).coerceAtLeast(0f) else scanReach

            // On the current row the solid part runs from the left edge up to where the gradient
            // band starts.
            if (solidStartX > 0f) {
                canvas.withClip(0f, baseTop, solidStartX, baseBottom) {
                    drawWords(mainMaskStaticLayout, this, useShadow = true, useRise = renderConfig.isKaraokeRise, useScale = renderConfig.isKaraokeRise)
                }
            }

            // 7. 渐变段 → 动画尾迹
            if (gradientEnabled) {
                val startX = (scanReach - gradientWidth).coerceAtLeast(0f)
                val endX = scanReach
                if (endX > startX) {
                    val maskPaint = mainMaskStaticLayout.paint
                    val color = highlightColor

                    // The gradient is rebuilt only when the highlight color changes: fully opaque
                    // at the left stop, fully transparent at the right.
                    if (gradient == null || gradientColor != color) {
                        gradientColor = color
                        val startColor = color or 0xFF000000.toInt()
                        val endColor = color and 0x00FFFFFF
                        gradient = LinearGradient(0f, 0f, 1f, 0f, intArrayOf(startColor, endColor), gradientStops, Shader.TileMode.CLAMP)
                    }

                    maskPaint.shader = gradient
                    gradientMatrix.reset()
                    // The gradient is defined over 0 to 1 on x, so scaling by the band width and
                    // translating to startX maps it onto the band.
                    gradientMatrix.setScale((endX - startX).coerceAtLeast(1.0f), 1.0f)
                    gradientMatrix.postTranslate(startX, 0f)
                    gradient!!.setLocalMatrix(gradientMatrix)

                    canvas.withClip(startX, baseTop, endX, baseBottom) {
                        drawWords(mainMaskStaticLayout, this, useShadow = true, useRise = renderConfig.isKaraokeRise, useScale = renderConfig.isKaraokeRise)
                    }

                    // The shader is removed so later draws with this paint are not tinted by the
                    // gradient.
                    maskPaint.shader = null
                }
            }
        }

        /**
         * Draws each word piece at its own position so that rise, scale and glow can be applied
         * per word. It falls back to drawing the whole layout when there is nothing per-word to
         * draw.
         */
        private fun drawWords(layout: StaticLayout, canvas: Canvas, useShadow: Boolean, useRise: Boolean, useScale: Boolean) {
            val offset = offsetRatio
            val paint = layout.paint

            if (lyricLine.lyricWords.isEmpty() || wrappedWords.isNullOrEmpty()) {
                layout.draw(canvas)
                return
            }

            val currentTime = lastTime
            var drawnAny = false

            if (currentTime > 0) {
                val words = lyricLine.lyricWords
                val totalDuration = words.last().endTime - words.first().startTime
                val averageDuration = totalDuration / words.size
                // Rise is the larger of 6% of the line height and 5 px, upward. Example: line
                // height 50 gives −3 vs −5, so −5; line height 100 gives −6.
                val offsetPixel = if (renderConfig.isKaraokeRise) Math.min(-getLineHeight() * offset, -5f) else 0f

                for (rect in wrappedWords!!) {
                    val idx = rect.originalIndex
                    if (idx >= words.size) continue
                    val word = words[idx]

                    val start = word.startTime
                    val end = word.endTime
                    val rawVisualDuration = end - start
                    val visualDuration = if (word.forceLight) word.rawDuration - word.rawCharIndex * rawVisualDuration else rawVisualDuration
                    // Normal words rise over 1.5 times their duration; forceLight words use a span
                    // derived from rawDuration and rawCharIndex.
                    val animState = if (word.forceLight) word.rawDuration - rawVisualDuration * word.rawCharIndex else (rawVisualDuration * 1.5).toLong()

                    // A non-positive animation span counts as complete, which avoids dividing by
                    // zero.
                    val animProgress =  animState.takeIf { it > 0 }?.let { ((currentTime - start).toFloat() / it).coerceIn(0f, 1f) } ?: 1f
                    val riseY = if (useRise) offsetPixel * animProgress else 0f

                    var s = 1f
                    var glow = 0f
                    if (visualDuration >= animDurationMs || word.forceLight) {
                        val visualProgress = if (visualDuration > 0L) {
                            ((currentTime - start).toFloat() / visualDuration).coerceIn(0f, 1f)
                        } else 1f

                        // 前 70% 正弦上升，后 30% 余弦回落
                        val wave = (if (visualProgress < 0.7f) {
                            // Example: progress 0.35 gives sin(π/4) ≈ 0.707, and progress 0.85
                            // gives cos(π/4) ≈ 0.707. The wave peaks at 1 when progress is 0.7.
                            sin((visualProgress / 0.7f) * (Math.PI / 2.0))
                        } else {
                            cos(((visualProgress - 0.7f) / 0.3f) * (Math.PI / 2.0))
                        }).toFloat()

                        if (useScale) {
                            // At wave 0.707 the scale is 1 + 0.03 × 0.707 ≈ 1.021 and the glow
                            // radius is about 7.07.
                            s = (scaleFactor - 1f) * wave + 1f
                            glow = wave * shadowRadius
                        }
                    }

                    canvas.withTranslation(y = riseY) {
                        if (s != 1f) {
                            // Scaling pivots on the bottom-left of the piece, so the word grows
                            // upward and to the right from its baseline area.
                            canvas.scale(s, s, rect.rect.left, rect.rect.bottom)
                        }
                        // The shadow is added only for the highlight pass and removed right after
                        // drawing, because the paint belongs to the shared layout.
                        if (glow > 0.1f && useShadow) paint.setShadowLayer(glow, 0f, 0f, paint.color)
                        canvas.drawText(rect.textToDraw, rect.drawX, rect.drawY, paint)
                        if (glow > 0.1f && useShadow) paint.clearShadowLayer()
                    }
                    drawnAny = true
                }
            }
            // Reached when time is not positive or every piece had an out-of-range word index. The
            // whole layout is shifted by the rise, scaled by enterProgress.
            if (!drawnAny) {
                val riseAdj = if (renderConfig.isKaraokeRise) Math.min(-getLineHeight() * offset, -5f) * enterProgress else 0f
                canvas.withTranslation(y = riseAdj) {
                    layout.draw(this)
                }
            }
        }

        /**
         * Both layouts use the same text, alignment and offsetY value, so the mask lines up with
         * the base text glyph for glyph.
         */
        private fun rebuildLayouts() {
            mainStaticLayout = getStaticLayout(lyricLine.displayText(), 0, lyricLine.displayText().length, fillPaint, offsetY, getAlignment())
            mainMaskStaticLayout = getStaticLayout(lyricLine.displayText(), 0, lyricLine.displayText().length, basePaint, offsetY, getAlignment())

            val layout = mainStaticLayout
            val words = lyricLine.lyricWords.map { it.text }
            wrappedWords = if (words.isNotEmpty()) mutableListOf<GlyphRect>().also { rects ->
                val lineText = layout.text.toString()
                var cursor = 0

                words.forEachIndexed { wordIdx, word ->
                    val start = lineText.indexOf(word, cursor)
                    // Words are searched for in order from the end of the previous match, so
                    // repeated words map to successive occurrences; a word that is not found gets
                    // no rects.
                    if (start == -1) return@forEachIndexed
                    val end = start + word.length
                    cursor = end

                    val startLine = layout.getLineForOffset(start)
                    val endLine = layout.getLineForOffset((end - 1).coerceAtLeast(start))

                    // A word that wraps across lines yields one rect per line it touches, clipped
                    // to that line's character range.
                    for (line in startLine..endLine) {
                        val originLineStart = layout.getLineStart(line)
                        val originLineEnd = layout.getLineEnd(line)
                        val s = max(start, originLineStart)
                        val e = min(end, originLineEnd)
                        if (s >= e) continue

                        val text = lineText.substring(s, e)
                        val startX = layout.getPrimaryHorizontal(s)
                        val y = layout.getLineBaseline(line).toFloat()
                        val top = layout.getLineTop(line).toFloat()
                        val bottom = layout.getLineBottom(line).toFloat()
                        var endX = layout.getPrimaryHorizontal(e)
                        // At a line end the horizontal position can report a smaller x than the
                        // start, so the line's right edge is used instead.
                        if (e == originLineEnd && endX < startX) {
                            endX = layout.getLineRight(line)
                        }

                        val right = max(startX, endX)
                        val left = min(startX, endX)
                        val bounds = RectF(left, top, right, bottom)
                        rects.add(GlyphRect(text, bounds, startX, y, word, wordIdx))
                    }
                }
            } else null
            // Grouping keeps word order inside each list, which the character scan in
            // drawHighlight relies on.
            wordRects = wrappedWords?.groupBy { it.originalIndex } ?: emptyMap()
        }

        /**
         * Background lines are never scaled; other lines use the host's drawScale.
         */
        private fun getScaleFactor() = if (isBgLine()) 1f else drawScale
    }

    // 非扫色段落
    private inner class PlainSegment(lyricLine: LyricContentLine, offsetY: Int) : RenderedSegment(lyricLine, offsetY) {
        /**
         * Paint for a secondary text entry, sized at secondLineScale of the line height.
         */
        private val paint = TextPaint().apply {
            isAntiAlias = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wordSpacing = this@LyricLineRenderer.letterSpacing else this@apply.letterSpacing = this@LyricLineRenderer.letterSpacing
            typeface = renderConfig.textTypeface
            isSubpixelText = true
            isLinearText = true
        }

        private lateinit var secondStaticLayout: StaticLayout
        init {
            paint.color = renderConfig.normalLineTextColor
            paint.textSize = getLineHeight() * renderConfig.secondLineScale
            rebuildLayout()
        }
        override val height: Int get() = secondStaticLayout.height
        override fun onPlay() = rebuildLayout()
        override fun onPause() = rebuildLayout()
        override fun onSeek() = rebuildLayout()
        override fun updateColors() {
            paint.color = renderConfig.normalLineTextColor
        }

        override fun updateTextSize() {
            paint.textSize = getLineHeight() * renderConfig.secondLineScale
            rebuildLayout()
        }
        override fun updateTypeface() {
            paint.typeface = renderConfig.textTypeface
        }
        override fun setBaseline(baseline: Int) {
            offsetY = baseline
            rebuildLayout()
        }

        /**
         * The pivot's y is half the summed height of all segments up to and including this one.
         */
        override fun draw(canvas: Canvas) {
            val index = segments.indexOf(this)
            val previousSegments = segments.filterIndexed { i, _ -> i <= index }
            var baseOffsetY = previousSegments.sumOf { it.height }

            val paddingY = baseOffsetY.toFloat() / 2f
            val alignmentX = when (secondStaticLayout.alignment) {
                Layout.Alignment.ALIGN_CENTER -> getLayoutWidth() / 2f
                Layout.Alignment.ALIGN_OPPOSITE -> getLayoutWidth().toFloat()
                else -> 0f
            }

            canvas.withScale(getScaleFactor(), getScaleFactor(), alignmentX, paddingY) {
                drawText(this)
            }
        }

        private fun getScaleFactor() = if (isBgLine()) 1f else drawScale

        private fun drawText(canvas: Canvas){
            // Shifts this segment below every segment before it in the list.
            val offsetYInSegment = segments.subList(0, segments.indexOf(this)).sumOf { it.height }

            canvas.withTranslation(y = offsetYInSegment.toFloat()) {
                // While the line is active, secondary text is drawn at 80% of the highlight
                // color's alpha; otherwise it uses full alpha.
                if (isActive) {
                    paint.color = highlightColor.let { withAlpha(it, (it.alpha * 0.8f).toInt()) }
                } else {
                    paint.color = highlightColor
                }
                applyBlurAndColor(paint, paint.color)
                secondStaticLayout.draw(this)
            }
        }

        /**
         * Secondary text has no per-word data, so one layout is all this segment keeps.
         */
        private fun rebuildLayout() {
            secondStaticLayout = getStaticLayout(lyricLine.displayText(), 0, lyricLine.displayText().length, paint, offsetY, getAlignment())
        }
    }

    companion object {
        /**
         * One map shared by every renderer instance, holding blur filters keyed by their scaled
         * radius.
         */
        @JvmField
        val blurFilterCache = LinkedHashMap<Float, BlurMaskFilter>()
    }
}
