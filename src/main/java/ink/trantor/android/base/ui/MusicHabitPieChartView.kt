/*
 * Draws a 24-hour ring chart of listening durations: each hour gets a 15-degree arc whose
 * thickness grows outward from the inner radius in proportion to that hour's share of the maximum,
 * tinted by the time-of-day segment that contains it. setData stores the 24 values, clears the
 * selection and restarts the animator, and onDraw scales every bar by animationProgress, so bars
 * grow from zero as that value moves toward 1. onSizeChanged sets the center and, when the layout
 * gave no radii, derives them from the view size minus the legend band, so drawing and touch
 * handling depend on it having run. Tapping inside the ring selects an hour whose range and
 * duration are drawn in the center, and a legend of segment colors is laid out in one or two rows
 * at the bottom.
 */
package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.ui.PieChartUpdateListener
import app.ui.TimePeriod
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A 24-hour clock-style chart to visualize daily music listening habits.
 */
class MusicHabitPieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    // Data and state
    private var dailyDurations: List<Float> = List(24) { 0f }
    /**
     * Divisor that turns each duration into a fraction of the ring; setData replaces a zero
     * maximum with 1, so an all-zero day draws no bars instead of dividing by zero.
     */
    private var maxDuration = 1f // Avoid division by zero
    /**
     * Hour 0..23 whose details show in the center, or -1 for no selection; set by taps and cleared
     * by setData.
     */
    private var selectedIndex = -1
    /**
     * Scale from 0 to 1 applied to every bar in onDraw; setData resets it to 0 before starting the
     * animator, whose update listener is given this view.
     */
    internal var animationProgress = 0f

    // --- UI Configuration Properties ---
    private var outerRadius = 0f
    private var innerRadius = 0f
    /**
     * Radii as read from layout attributes; 0 means unset, and onSizeChanged then computes
     * outerRadius and innerRadius from the view size.
     */
    private var layoutOuterRadius = 0f
    private var layoutInnerRadius = 0f
    private var defaultSliceColor = Color.CYAN
    private var baseTextSize = 40f
    private var tickColor = Color.GRAY
    /**
     * Pixels reserved, together with legendHeight, below the chart when onSizeChanged places the
     * center and sizes an automatic radius.
     */
    private val verticalPadding = 40f

    // --- Music Segments & Legend ---
    private val segments: List<TimePeriod>
    /**
     * Segments deduplicated by name, in segment order; the two night segments read the same string
     * resource and so share one entry.
     */
    private val legendItems: ArrayList<TimePeriod>

    private val legendItemSize: Float
    private val legendGap = 10f
    /**
     * Band reserved at the bottom for up to two legend rows: two rows of 1.5 times the swatch size
     * plus the gap between them, e.g. baseTextSize 40 gives swatch 30 and height 30*1.5*2+10 =
     * 100.
     */
    private val legendHeight: Float

    // Center point of the chart
    private var centerX = 0f
    private var centerY = 0f

    // --- Animator ---
    private val animator: ValueAnimator

    // --- Paint objects for drawing ---
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guideCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val hourLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var labelColor = Color.GRAY
    private val durationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var centerTextColor = Color.BLACK
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val legendPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val legendSwatchPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Regular Fields
    private val arcBounds = RectF()
    private val textBounds = Rect() // For text measurement

    // --- Fonts ---
    private var innerTextTypeface: Typeface? = null

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Order matters here: segments must exist before legendItems are derived from them, and
     * baseTextSize must be read from attributes before the paints and legend sizes that scale from
     * it are set.
     */
    init {
        // Time-of-day segments of the 24h clock
        segments = listOf(
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_night), 23, 1, Color.parseColor("#2c3e50")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_night), 0, 4, Color.parseColor("#2c3e50")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_deep_night), 4, 4, Color.parseColor("#4a69bd")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_morning), 8, 4, Color.parseColor("#3498db")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_noon), 12, 2, Color.parseColor("#5dade2")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_afternoon), 14, 4, Color.parseColor("#2980b9")),
            TimePeriod(context.getString(ink.trantor.android.base.R.string.music_period_evening), 18, 5, Color.parseColor("#e67e22")),
        )

        // Legend items: one entry per unique segment name
        val uniqueNames = HashSet<String>()
        val legendList = ArrayList<TimePeriod>()
        for (segment in segments) {
            // HashSet.add returns false for a name already seen, so only the first segment with
            // each name reaches the legend.
            if (uniqueNames.add(segment.name)) {
                legendList.add(segment)
            }
        }
        legendItems = legendList

        // Setup Animator
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = DecelerateInterpolator()
            addUpdateListener(PieChartUpdateListener(this@MusicHabitPieChartView))
        }

        // Without attributes the field initializers stay in effect: radii 0 (computed on resize),
        // text size 40 and the initial colors.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, ink.trantor.android.base.R.styleable.MusicHabitPieChartView, 0, 0)
            // A dimension of 0 here is treated as unset by onSizeChanged.
            layoutOuterRadius = typedArray.getDimension(3, 0f)
            layoutInnerRadius = typedArray.getDimension(2, 0f)
            outerRadius = layoutOuterRadius
            innerRadius = layoutInnerRadius
            defaultSliceColor = typedArray.getColor(4, Color.parseColor("#1E88E5"))
            baseTextSize = typedArray.getDimension(0, 40f)
            tickColor = typedArray.getColor(6, Color.GRAY)
            labelColor = typedArray.getColor(7, Color.GRAY)
            centerTextColor = typedArray.getColor(1, Color.BLACK)
            typedArray.recycle()
        }

        // Initialize Paints
        arcPaint.apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
        }

        guideCirclePaint.apply {
            style = Paint.Style.STROKE
            color = Color.LTGRAY
            strokeWidth = 2f
        }

        tickPaint.apply {
            style = Paint.Style.STROKE
            color = tickColor
        }

        hourLabelPaint.apply {
            color = labelColor
            textSize = baseTextSize * 0.8f
            textAlign = Paint.Align.CENTER
        }

        durationPaint.apply {
            color = centerTextColor
            textSize = baseTextSize * 1.1f
            textAlign = Paint.Align.CENTER
        }

        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.BUTT

        // Swatch size and legend text size both follow baseTextSize, so legendHeight and the
        // legend widths scale with it.
        legendItemSize = baseTextSize * 0.75f
        legendPaint.textSize = legendItemSize
        legendPaint.color = centerTextColor
        legendPaint.textAlign = Paint.Align.LEFT

        legendSwatchPaint.style = Paint.Style.FILL
        legendHeight = legendItemSize * 1.5f * 2 + legendGap

        // Applies the default fonts now, since innerTextTypeface is still null at this point.
        updateTypefaces()
    }

    /**
     * Copies innerTextTypeface onto the text paints; the center duration is always bold, either as
     * a bold variant of the custom face or of the platform default.
     */
    private fun updateTypefaces() {
        val typeface = innerTextTypeface
        if (typeface != null) {
            hourLabelPaint.typeface = typeface
            legendPaint.typeface = typeface
            durationPaint.typeface = Typeface.create(typeface, Typeface.BOLD)
        } else {
            hourLabelPaint.typeface = null
            legendPaint.typeface = null
            durationPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    /**
     * Width of one legend row: each item adds its swatch, a 15px gap, its label and a 30px gap,
     * and the trailing 30px is removed, matching the steps drawLegendRow advances by. For example
     * two items with 60px and 80px labels at swatch 30 give (30+15+60+30)+(30+15+80+30)-30 = 260.
     */
    private fun measureLegendWidth(items: List<TimePeriod>): Float {
        if (items.isEmpty()) {
            return 0f
        }
        var totalWidth = 0f
        for (item in items) {
            // Swatch, gap to label, label, gap to next item
            totalWidth += legendItemSize + 15f + legendPaint.measureText(item.name) + 30f
        }
        totalWidth -= 30f
        return totalWidth
    }

    private fun drawLegendRow(canvas: Canvas, items: List<TimePeriod>, startY: Float) {
        if (items.isEmpty()) {
            return
        }

        val rowWidth = measureLegendWidth(items)
        // Centers the row horizontally on the chart center.
        var itemX = centerX - rowWidth / 2f
        // Bounds of a sample glyph give the offset that puts the text's vertical middle on startY,
        // the same line the swatches are centered on.
        legendPaint.getTextBounds("中", 0, 1, textBounds)
        val textBaselineY = startY - textBounds.exactCenterY()

        for (item in items) {
            val color = item.color
            val label = item.name

            legendSwatchPaint.color = color
            // Swatches are drawn partly transparent, at alpha 180 of 255.
            legendSwatchPaint.alpha = 180

            val top = startY - legendItemSize / 2
            // arcBounds is reused here as scratch space; onDraw sets it again before each arc it
            // draws.
            arcBounds.set(itemX, top, itemX + legendItemSize, top + legendItemSize)
            canvas.drawRect(arcBounds, legendSwatchPaint)

            itemX += legendItemSize + 15f
            canvas.drawText(label, itemX, textBaselineY, legendPaint)

            itemX += legendPaint.measureText(label) + 30f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. Draw data bars
        if (dailyDurations.isNotEmpty() && maxDuration > 0) {
            for (i in 0..23) {
                val duration = dailyDurations[i]
                if (duration <= 0) {
                    continue
                }

                // The first segment whose range holds the hour supplies the color; hour 23 falls
                // in the segment starting at 23, hours 0 to 3 in the one starting at 0.
                val segmentColor = segments.find { i >= it.startHour && i < it.startHour + it.sweepHours }?.color ?: defaultSliceColor

                // Set base color for the data bar
                arcPaint.color = segmentColor
                arcPaint.alpha = 255 // Fully opaque

                val availableHeight = outerRadius - innerRadius
                // Calculate current bar length
                val barLength = innerRadius + (duration / maxDuration) * availableHeight
                // Example: inner 100, outer 250, duration 30 of max 60, progress 0.5: barLength =
                // 100 + 0.5*150 = 175, currentLength = 100 + 75*0.5 = 137.5, thickness 37.5.
                val currentLength = innerRadius + (barLength - innerRadius) * animationProgress
                val thickness = currentLength - innerRadius

                if (thickness <= 0) {
                    continue
                }

                arcPaint.strokeWidth = thickness

                // A stroke is centered on its path, so placing the path at inner plus half the
                // thickness makes the bar span exactly from inner to currentLength (100 to 137.5
                // in the example).
                val radius = innerRadius + thickness / 2
                // Canvas angles run clockwise from the positive x axis, so -90 puts hour 0 at the
                // top and hour 6 at 0 degrees, the right side.
                val startAngle = -90f + (i * 15f)
                val sweepAngle = 15f

                arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
                canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint)
            }
        }

        // 2. Draw Background Tracks (after data)
        val sleepStrokeWidth = 20f
        trackPaint.strokeWidth = sleepStrokeWidth

        // Tracks are drawn after the bars at alpha 64, as a faint colored band just inside the
        // inner radius; the 20px stroke centered at inner minus 10 covers inner-20 to inner.
        for (segment in segments) {
            trackPaint.color = segment.color
            trackPaint.alpha = 64 // Always low transparency for tracks

            // Track sits just inside the inner radius
            val radius = innerRadius - sleepStrokeWidth / 2

            arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
            canvas.drawArc(arcBounds, -90 + (segment.startHour * 15f), segment.sweepHours * 15f, false, trackPaint)
        }

        // Guide circle at the inner radius
        canvas.drawCircle(centerX, centerY, innerRadius, guideCirclePaint)

        // Hour ticks point inward from the inner radius; every third hour (0, 3, 6, ...) gets a
        // longer, thicker major tick.
        for (i in 0..23) {
            val angle = (i * 15f - 90f)
            val radianAngle = Math.toRadians(angle.toDouble())

            val isMajorTick = (i % 3 == 0) // Every 3 hours
            val tickLength = if (isMajorTick) 20f else 10f
            val tickWidth = if (isMajorTick) 5f else 3f
            tickPaint.strokeWidth = tickWidth

            val startX = centerX + (innerRadius * cos(radianAngle)).toFloat()
            val startY = centerY + (innerRadius * sin(radianAngle)).toFloat()
            val endX = centerX + ((innerRadius - tickLength) * cos(radianAngle)).toFloat()
            val endY = centerY + ((innerRadius - tickLength) * sin(radianAngle)).toFloat()
            canvas.drawLine(startX, startY, endX, endY, tickPaint)
        }

        // --- VALUE: 1. Selected Hour and Duration ---
        if (selectedIndex != -1 && dailyDurations.getOrNull(selectedIndex) != null) {
            val durationValue = dailyDurations[selectedIndex]
            val hourRange = String.format("%02d:00 - %02d:00", selectedIndex, selectedIndex + 1)
            val durationText = String.format("%.1f min", durationValue)

            val padding = baseTextSize * 0.2f

            // Measure text to calculate baseline
            durationPaint.getTextBounds(durationText, 0, durationText.length, textBounds)
            val durationHeight = textBounds.height()
            hourLabelPaint.getTextBounds(hourRange, 0, hourRange.length, textBounds)
            val hourHeight = textBounds.height()

            // Stacks the hour range above the duration; startY is the baseline of the hour text,
            // chosen so the block's vertical middle lands on centerY.
            val totalTextHeight = hourHeight + padding + durationHeight

            // Center the text block vertically relative to centerY
            val startY = centerY - totalTextHeight / 2f + hourHeight

            canvas.drawText(hourRange, centerX, startY, hourLabelPaint)
            canvas.drawText(durationText, centerX, startY + padding + durationHeight, durationPaint)
        }

        // --- VALUE: 2. Draw Legend ---
        val maxLegendWidth = width * 0.9f
        // Simple logic: try 1 row, if too wide, 2 rows
        val legendBlockHeight = legendHeight
        // The legend band occupies the bottom legendHeight pixels of the view.
        val startY = height.toFloat() - legendBlockHeight

        // Measure strictly to see if it fits
        if (measureLegendWidth(legendItems) > maxLegendWidth) {
            // For an odd count the first row gets the extra item, e.g. 5 items split 3 and 2.
            val splitIndex = (legendItems.size + 1) / 2
            val row1 = legendItems.subList(0, splitIndex)
            val row2 = legendItems.subList(splitIndex, legendItems.size)

            // Each row is centered in its half of the band: with legendHeight 100 and gap 10, rows
            // sit at startY+22.5 and startY+77.5.
            val row1Y = startY + (legendBlockHeight - legendGap) / 2f / 2f
            val row2Y = startY + (legendBlockHeight - legendGap) / 2f + legendGap + (legendBlockHeight - legendGap) / 2f / 2f

            drawLegendRow(canvas, row1, row1Y)
            drawLegendRow(canvas, row2, row2Y)
        } else {
            drawLegendRow(canvas, legendItems, startY + legendBlockHeight / 2)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: w 1080, h 1200, legendHeight 100, verticalPadding 40 give centerY = 1060/2 =
        // 530, and an unset outer radius becomes min(1080, 1060)/2*0.9 = 477 with inner 190.8.
        centerX = w / 2f
        // Adjust center Y for legend space
        centerY = (h - legendHeight - verticalPadding) / 2f

        // Automatically calculate radii if not set in XML
        if (layoutOuterRadius == 0f) {
            outerRadius = min(w, (h - legendHeight - verticalPadding).toInt()) / 2f * 0.9f
        }
        if (layoutInnerRadius == 0f) {
            innerRadius = outerRadius * 0.4f
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is interpreted; other actions go to the default View handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val touchX = event.x
            val touchY = event.y

            // Touches below the bottom of the outer circle, such as on the legend, clear any
            // selection.
            if (touchY > centerY + outerRadius) {
                if (selectedIndex != -1) {
                    selectedIndex = -1
                    invalidate()
                }
                return super.onTouchEvent(event)
            }

            // Calculate distance from center
            val distance = sqrt(((touchX - centerX) * (touchX - centerX) + (touchY - centerY) * (touchY - centerY)).toDouble()).toFloat()

            // Check if touch is within the bar area (outer to inner)
            if (distance > outerRadius || distance < innerRadius) {
                if (selectedIndex != -1) {
                    selectedIndex = -1
                    invalidate()
                }
                return super.onTouchEvent(event)
            }

            // Calculate angle in degrees (0 is North, positive is clockwise)
            var angle = Math.toDegrees(atan2(touchY - centerY, touchX - centerX).toDouble()).toFloat()
            // Normalize angle: Shift 0 to North (top) and handle negative values
            angle = (angle + 90 + 360) % 360

            // atan2 gives 0 for a touch right of center and -90 for one straight above; adding 90
            // and wrapping gives 90 and 0, so hourIndex is 6 and 0. The angle stays in [0, 360),
            // so the index is 0..23.
            val hourIndex = (angle / 15).toInt()

            // Tapping the already selected hour clears the selection instead.
            if (hourIndex != selectedIndex) {
                selectedIndex = hourIndex
            } else {
                // If the same hour is tapped again, toggle off
                selectedIndex = -1
            }
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Sets the data to be displayed by the chart and starts the entry animation.
     * @param dailyDurations A list of 24 floats, where each index represents an hour (0-23).
     */
    fun setData(dailyDurations: List<Float>) {
        // A list of any other size is replaced by 24 zeros and redrawn at once, without touching
        // the selection or restarting the animation.
        if (dailyDurations.size != 24) {
            this.dailyDurations = List(24) { 0f }
            maxDuration = 1f
            invalidate()
            return
        }
        this.dailyDurations = dailyDurations
        // The list has 24 entries here, so maxOrNull returns a value; a zero maximum is replaced
        // right after.
        this.maxDuration = dailyDurations.maxOrNull() ?: 1f
        if (maxDuration == 0f) {
            maxDuration = 1f // Prevent division by zero
        }
        this.selectedIndex = -1 // Reset selection on new data

        // Start the "animate from zero" effect
        animationProgress = 0f
        animator.start()
    }

    /**
     * Passing null restores the default fonts; invalidate redraws the text with the updated
     * paints.
     */
    fun setInnerTextTypeface(typeface: Typeface?) {
        innerTextTypeface = typeface
        updateTypefaces()
        invalidate()
    }
}
