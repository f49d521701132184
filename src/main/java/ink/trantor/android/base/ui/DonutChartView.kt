/*
 * Draws a donut chart of PieEntry values with a leader line and a percentage label for each slice,
 * and lets a tap select one slice. Setting data, a size change or a layout property calls
 * relayout, which turns the sorted entries into Slice objects, tries start angles until the labels
 * overlap least, and stores tap areas for the labels. onTouchEvent turns a tap into selectedIndex,
 * and startAnimation moves each slice's offset, alpha, explode distance and sweep toward its
 * target over 350 ms. onDraw reads only the Slice fields, so it always draws the latest state of
 * the animation.
 */
package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import app.ui.DonutSliceComparator
import app.ui.PieEntry
import app.ui.SortMode
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class DonutChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs, 0) {
    var holeRatio = 0.5f
        set(value) {
            // The cap at 0.99 keeps the ring width above zero. updateRingGeometry returns early
            // until the first onSizeChanged has set outerRadius.
            field = value.coerceIn(0f, 0.99f)
            updateRingGeometry()
            invalidate()
        }

    var sortMode = SortMode.DISPERSE
        set(value) { field = value; relayout(); invalidate() }

    var autoRotateToAvoidOverlap = true
        set(value) { field = value; relayout(); invalidate() }

    var innerRingWidth = 5f
        set(value) {
            field = value.coerceAtLeast(0f); innerRingPaint.strokeWidth = field; invalidate()
        }

    var innerRingColor = Color.parseColor("#E0E0E0")
        set(value) {
            field = value; innerRingPaint.color = value; invalidate()
        }

    var slantLineLength = 60f
        set(value) {
            field = value.coerceAtLeast(0f); relayout(); invalidate()
        }

    var horizontalLineLength = 50f
        set(value) {
            field = value.coerceAtLeast(0f); relayout(); invalidate()
        }

    var textPadding = 15f
        set(value) {
            field = value; relayout(); invalidate()
        }

    var labelTextColor = Color.DKGRAY
        set(value) {
            field = value; labelPaint.color = value; invalidate()
        }

    var enableExplodeEffect = false
        set(value) {
            field = value
            // With the effect turned off, animating again brings a selected slice's explode
            // distance back to zero.
            if (!value && selectedIndex != -1) startAnimation()
        }

    /**
     * Smallest vertical gap that resolveLabelOverlap keeps between two labels on the same side.
     */
    val labelSpacing = 60f

    var touchInteractable = true
    var selectedEnlargeRadius = 15f
    /**
     * Alpha out of 255 given to slices that are not selected while another slice is selected.
     */
    var unselectedAlpha = 76
    var explodeOffset = 20f
    /**
     * A selected slice is drawn at least this many degrees wide, so a tiny slice can still be
     * seen.
     */
    var minSelectedSweepAngle = 8f

    /**
     * A tap is counted only if the finger moves less than this many pixels between down and up.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 36f; color = labelTextColor }
    private val innerRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; color = innerRingColor; strokeWidth = innerRingWidth
    }

    private val ringBounds = RectF()
    private val center = PointF()
    private var outerRadius = 0f
    private var ringWidth = 0f
    private var innerRadius = 0f
    internal val slices = ArrayList<Slice>()
    private var total = 0f
    /**
     * -1 means no slice is selected. Otherwise it is an index into slices, which is valid only
     * until the next relayout clears it.
     */
    @JvmField var selectedIndex = -1
    private var animator: ValueAnimator? = null

    /**
     * startAngle and sweepAngle are fixed when the slice is laid out. offset, alpha,
     * explodeDistance and displaySweep are what onDraw shows. The from and to fields hold the two
     * ends of the running animation.
     */
    class Slice(val entry: PieEntry, val startAngle: Float, val sweepAngle: Float) {
        var midAngle = 0f
        var leftSide = false
        var anchorX = 0f
        var anchorY = 0f
        var elbowY = 0f
        var label = ""
        val labelBounds = RectF()
        var labelY = 0f
        var offset = 0f
        var alpha = 255
        var explodeDistance = 0f
        var displaySweep = sweepAngle

        var fromOffset = 0f
        var fromAlpha = 255
        var fromExplodeDistance = 0f
        var fromSweep = 0f
        var toOffset = 0f
        var toAlpha = 255
        var toExplodeDistance = 0f
        var toSweep = 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val availW = w.toFloat()
        val availH = h.toFloat()
        // Leaves a quarter of the width on each side and 100 px above and below for labels.
        // Example: w=1000, h=800 gives min(500, 600) = 500, so outerRadius is 250.
        val size = max(0f, min(availW - 0.25f * availW * 2f, availH - 2f * 100f))
        center.set(availW / 2f, availH / 2f)
        outerRadius = size / 2f
        updateRingGeometry()
    }

    private fun updateRingGeometry() {
        if (outerRadius <= 0f) return
        innerRadius = outerRadius * holeRatio
        ringWidth = outerRadius - innerRadius
        // The stroke is centred on midRadius, so it covers innerRadius to outerRadius. With
        // outerRadius 250 and holeRatio 0.5, the stroke is 125 wide at radius 187.5 and spans
        // 125..250.
        val midRadius = innerRadius + ringWidth / 2f
        val cx = center.x
        val cy = center.y
        ringBounds.set(cx - midRadius, cy - midRadius, cx + midRadius, cy + midRadius)
        ringPaint.strokeWidth = ringWidth
        relayout()
    }

    private fun relayout() {
        // Rebuilt slices start unhighlighted, so the selection is cleared to match.
        selectedIndex = -1
        // With zero total or no size yet, there is nothing to lay out, and onDraw then draws
        // nothing.
        if (total == 0f || outerRadius == 0f) {
            slices.clear()
            return
        }
        slices.clear()
        val data = processedData
        if (autoRotateToAvoidOverlap) {
            // Tries start angles in 10 degree steps and keeps the layout needing the least label shifting
            var bestSlices = emptyList<Slice>()
            var minOverlap = Float.MAX_VALUE
            // There are 36 trials from -90 to 260. The strict < keeps the earliest angle on a tie,
            // and the loop stops at the first layout that needs no shifting.
            for (startAngle in -90..260 step 10) {
                val (trialSlices, error) = layoutSlices(data, startAngle.toFloat())
                if (error < minOverlap) {
                    minOverlap = error
                    bestSlices = trialSlices
                }
                if (minOverlap == 0f) break
            }
            slices.addAll(bestSlices)
        } else {
            slices.addAll(layoutSlices(data, -90f).first)
        }
        for (slice in slices) {
            val percent = slice.entry.value / total * 100f
            // Example: 0.5 out of 100 shows as "<1%". 33.7% is cut down to "33%".
            val pText = if (percent < 1f && percent > 0f) "<1%" else "${percent.toInt()}%"
            slice.label = "${slice.entry.label} ($pText)"
            val tw = labelPaint.measureText(slice.label)
            var startX = slice.anchorX + slantLineLength * (if (slice.leftSide) -1 else 1)
            val elbowX = startX + horizontalLineLength * (if (slice.leftSide) -1 else 1)
            val labelHorizontalEdge = elbowX + textPadding * (if (slice.leftSide) -1 else 1)
            // The tap area runs from the anchor on the ring out to the far edge of the text: slant
            // line, horizontal line, padding, then text width. It reaches 40 px above and below
            // labelY.
            var rectLeft = if (slice.leftSide) labelHorizontalEdge - tw else slice.anchorX
            val rectRight = if (slice.leftSide) slice.anchorX else labelHorizontalEdge + tw
            val textH = 40f
            slice.labelBounds.set(rectLeft, slice.labelY - textH, rectRight, slice.labelY + textH)
        }
    }

    // Returns the laid out slices and the total vertical shift needed to keep labels apart
    private fun layoutSlices(dataList: List<PieEntry>, startAngle: Float): Pair<List<Slice>, Float> {
        val generatedSlices = ArrayList<Slice>()
        val leftSlices = ArrayList<Slice>()
        val rightSlices = ArrayList<Slice>()
        var currentAngle = startAngle
        for (item in dataList) {
            val sweep = item.value / total * 360f
            val slice = Slice(item, currentAngle, sweep)
            // Canvas angles run clockwise from 3 o'clock. The mid angle is brought into [0, 360)
            // before conversion. Example: start -90 and sweep 60 give -60, which becomes 300
            // degrees.
            slice.midAngle = Math.toRadians((((currentAngle + sweep / 2f) % 360f) + 360f).toDouble() % 360f).toFloat()
            slice.anchorX = center.x + outerRadius * cos(slice.midAngle.toDouble()).toFloat()
            slice.anchorY = center.y + outerRadius * sin(slice.midAngle.toDouble()).toFloat()
            // The elbow is where the label would sit without shifting: one slant length beyond the
            // rim, along the same direction.
            slice.elbowY = center.y + (outerRadius + slantLineLength) * sin(slice.midAngle.toDouble()).toFloat()
            // A slice is on the left when its middle points left of centre. Each side keeps its
            // labels apart on its own.
            slice.leftSide = cos(slice.midAngle.toDouble()).toFloat() < 0f
            if (slice.leftSide) leftSlices.add(slice) else rightSlices.add(slice)
            generatedSlices.add(slice)
            currentAngle += sweep
        }
        var totalError = 0f
        totalError += resolveLabelOverlap(rightSlices)
        totalError += resolveLabelOverlap(leftSlices)
        return Pair(generatedSlices, totalError)
    }

    private fun resolveLabelOverlap(list: ArrayList<Slice>): Float {
        var error = 0f
        // Labels are processed in comparator order. Each one sits at its elbow unless that is
        // closer than labelSpacing below the previous label.
        val sorted = list.sortedWith(DonutSliceComparator())
        for (i in sorted.indices) {
            val curr = sorted[i]
            if (i == 0) curr.labelY = curr.elbowY else {
                val prev = sorted[i - 1]
                val targetY = prev.labelY + labelSpacing
                if (curr.elbowY < targetY) {
                    curr.labelY = targetY
                    // Example: the previous label is at 100 and the elbow is at 130, so the label
                    // moves to 160 and the error grows by 30.
                    error += abs(targetY - curr.elbowY)
                } else curr.labelY = curr.elbowY
            }
        }
        return error
    }

    private val processedData: List<PieEntry>
        get() {
            // The early return also keeps the disperse case from working with an empty list.
            if (data.isEmpty()) return emptyList()
            when (sortMode.ordinal) {
                // Original order
                0 -> {
                    return data
                }

                // Largest first
                1 -> {
                    return data.sortedByDescending { it.value }
                }

                // Smallest first
                2 -> {
                    return data.sortedBy { it.value }
                }

                // Alternates the largest and the smallest remaining entries
                3 -> {
                    val desc = data.sortedByDescending { it.value }
                    val list = ArrayList<PieEntry>()
                    // Example: [50, 30, 15, 5] becomes [50, 5, 30, 15]. [a, b, c] becomes [a, c,
                    // b], because the middle entry is not added twice.
                    for (i in 0..(desc.size - 1) / 2) {
                        list.add(desc[i])
                        if (i != desc.size - 1 - i) list.add(desc[desc.size - 1 - i])
                    }
                    return list
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (slices.isEmpty()) return
        // Slices with a larger offset are drawn last, so an enlarged selected slice sits on top of
        // its neighbours.
        val drawOrder = slices.indices.sortedBy { slices[it].offset }
        for (idx in drawOrder) {
            val s = slices[idx]
            ringPaint.color = Color.argb(s.alpha, Color.red(s.entry.color), Color.green(s.entry.color), Color.blue(s.entry.color))
            // Widening the stroke by offset while moving its centre out by offset/2 keeps the
            // inner edge at innerRadius and pushes only the outer edge out. Example: ringWidth 125
            // and offset 15 give radius 195 and width 140, which spans 125..265.
            val sliceRadius = (ringWidth + s.offset) / 2f + innerRadius
            ringPaint.strokeWidth = ringWidth + s.offset
            val dx = s.explodeDistance * cos(s.midAngle.toDouble()).toFloat()
            val dy = s.explodeDistance * sin(s.midAngle.toDouble()).toFloat()
            // The whole arc moves outward along its mid angle by explodeDistance.
            val explodedRect = RectF(center.x - sliceRadius + dx, center.y - sliceRadius + dy,
                center.x + sliceRadius + dx, center.y + sliceRadius + dy)
            // A 1.5 degree gap is cut from each arc, but only when there is more than one entry.
            val gap = if (data.size > 1) 1.5f else 0f
            val currentDrawSweep = s.displaySweep
            val sweepDiff = currentDrawSweep - s.sweepAngle
            // When displaySweep grows past sweepAngle, half of the extra goes on each side, so the
            // arc stays centred. Example: sweep 4 shown as 8 starts 2 degrees earlier.
            canvas.drawArc(explodedRect, s.startAngle - sweepDiff / 2f, currentDrawSweep - gap, false, ringPaint)
        }

        if (innerRingWidth > 0) {
            // The stroke is centred on r, so the band covers innerRadius to innerRadius +
            // innerRingWidth, on top of the inner edge of the slices.
            val r = innerRadius + innerRingWidth / 2f
            canvas.drawCircle(center.x, center.y, r, innerRingPaint)
        }

        labelPaint.color = labelTextColor
        for (s in slices) {
            linePaint.color = Color.argb(s.alpha, Color.red(s.entry.color), Color.green(s.entry.color), Color.blue(s.entry.color))
            val anchorDx = s.explodeDistance * cos(s.midAngle.toDouble()).toFloat()
            val anchorDy = s.explodeDistance * sin(s.midAngle.toDouble()).toFloat()
            labelPaint.alpha = s.alpha
            // Only the start of the leader line follows the explode offset. The elbow and the text
            // stay where relayout put them.
            val startX = s.anchorX + anchorDx
            val startY = s.anchorY + anchorDy
            val elbowX = s.anchorX + slantLineLength * (if (s.leftSide) -1 else 1)
            val elbowY = s.labelY
            val endX = elbowX + horizontalLineLength * (if (s.leftSide) -1 else 1)
            canvas.drawLine(startX, startY, elbowX, elbowY, linePaint)
            canvas.drawLine(elbowX, elbowY, endX, elbowY, linePaint)
            labelPaint.textAlign = if (s.leftSide) Paint.Align.RIGHT else Paint.Align.LEFT
            val textX = endX + textPadding * (if (s.leftSide) -1 else 1)
            // Moves the baseline down by half the text height, so the text is centred on the line
            // height.
            val offsety = elbowY - (labelPaint.descent() + labelPaint.ascent()) / 2
            canvas.drawText(s.label, textX, offsety, labelPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchInteractable) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true here is what makes the matching ACTION_UP arrive.
                touchDownX = event.x; touchDownY = event.y; return true
            }

            MotionEvent.ACTION_UP -> {
                val diff = hypot(event.x - touchDownX, event.y - touchDownY)
                if (diff < touchSlop) {
                    val touchX = event.x; val touchY = event.y
                    var clickedIndex = -1

                    // Labels are checked before the ring, so a tap on a label area that overlaps
                    // the ring picks that label's slice.
                    for (i in slices.indices) if (slices[i].labelBounds.contains(touchX, touchY)) {
                        clickedIndex = i; break
                    }

                    if (clickedIndex == -1) {
                        val dx = touchX - center.x; val dy = touchY - center.y
                        val dist = hypot(dx.toDouble(), dy.toDouble()).toFloat()
                        // The tap circle is larger by the selection enlargement and, when enabled,
                        // the explode offset, so a tap on a moved slice still counts.
                        val clickRadius = outerRadius + selectedEnlargeRadius + (if (enableExplodeEffect) explodeOffset else 0f)
                        if (dist <= clickRadius && dist >= innerRadius) {
                            var touchAngle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
                            if (touchAngle < 0) touchAngle += 360
                            for (i in slices.indices) {
                                val slice = slices[i]
                                var sStart = slice.startAngle % 360f
                                if (sStart < 0f) sStart += 360f
                                val sEnd = sStart + slice.sweepAngle
                                // A slice that crosses 0 degrees is matched on both sides.
                                // Example: start 330 and sweep 60 give end 390, so both 350 and 20
                                // match.
                                val angleToCheck = if (sEnd > 360) (if (touchAngle >= sStart || touchAngle <= sEnd % 360) touchAngle else -1f) else (if (touchAngle in sStart..sEnd) touchAngle else -1f)
                                if (angleToCheck != -1f) {
                                    clickedIndex = i; break
                                }
                            }
                        }
                    }
                    if (clickedIndex != -1) {
                        // Tapping the selected slice again clears the selection. A tap that hits
                        // no slice also clears it, further down.
                        val targetIndex = if (selectedIndex == clickedIndex) -1 else clickedIndex
                        if (selectedIndex != targetIndex) {
                            selectedIndex = targetIndex; startAnimation()
                        }
                    } else if (selectedIndex != -1) {
                        selectedIndex = -1
                        startAnimation()
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun startAnimation() {
        animator?.cancel()
        val hasSelection = selectedIndex != -1
        for (i in slices.indices) {
            val s = slices[i]
            val targetOffset = if (hasSelection && i == selectedIndex) selectedEnlargeRadius else 0f
            val targetAlpha = if (hasSelection && i != selectedIndex) unselectedAlpha else 255
            val targetExplode = if (hasSelection && i == selectedIndex && enableExplodeEffect) explodeOffset else 0f

            val rawSweep = s.sweepAngle
            val targetSweep = if (hasSelection && i == selectedIndex) max(rawSweep, minSelectedSweepAngle) else rawSweep

            // Starting from the current shown values means a new tap during an animation continues
            // smoothly from where things are.
            s.fromOffset = s.offset
            s.fromAlpha = s.alpha
            s.fromExplodeDistance = s.explodeDistance
            s.fromSweep = s.displaySweep
            s.toOffset = targetOffset
            s.toAlpha = targetAlpha
            s.toExplodeDistance = targetExplode
            s.toSweep = targetSweep
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { anim ->
                val fraction = anim.animatedValue as Float
                for (s in slices) {
                    s.offset = s.fromOffset + fraction * (s.toOffset - s.fromOffset)
                    s.displaySweep = s.fromSweep + fraction * (s.toSweep - s.fromSweep)
                    s.explodeDistance = s.fromExplodeDistance + fraction * (s.toExplodeDistance - s.fromExplodeDistance)
                    // Alpha is cut down to an Int each frame, so it can land one below the target
                    // before the last frame.
                    s.alpha = (s.fromAlpha + fraction * (s.toAlpha - s.fromAlpha)).toInt()
                }
                invalidate()
            }
            start()
        }
    }

    fun setInnerTextTypeface(typeface: Typeface?) {
        labelPaint.typeface = typeface; relayout(); invalidate()
    }

    var data: List<PieEntry> = emptyList()
        set(value) {
            // total is the sum of the values and is used for the sweeps and percentages. The
            // animator is stopped first so it stops changing the old slices.
            field = value; total = value.map { it.value }.sum(); selectedIndex = -1
            animator?.cancel(); relayout(); invalidate()
        }
}
