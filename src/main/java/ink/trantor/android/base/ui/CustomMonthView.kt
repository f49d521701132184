/*
 * Month calendar grid that draws each day number above a rounded heat box coloured by that day's
 * heat level and reports taps on a box. setYearMonth works out the day count, leading blank cells
 * and row count, and updateCellSize turns the view size into cell, label and box sizes. onDraw and
 * hitTestDay then repeat the same geometry, so a change to the layout formula must be made in
 * both. A press on a box starts a 300 ms animator, and a release on the same day invokes
 * onHeatBoxClickListener with the date text and heat value.
 */
package ink.trantor.android.base.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import animation2.resolveThemeColor
import animation2.withAlpha
import colorutil.resolve
import theme2.CalendarView
import app.ui.DrawableAnimatorUpdateListener
import java.util.Calendar
import java.util.Locale

class CustomMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs, 0) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Internal, like pressRadius and cachedBoxSize, so code elsewhere in the module can reach it.
     */
    internal val pressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resolveThemeColor(com.google.android.material.R.attr.colorOnSurface).withAlpha(50)
        style = Paint.Style.FILL
    }
    private val defaultTextColor = context.resolveThemeColor(
        com.google.android.material.R.attr.colorOnSurface
    ).withAlpha(150)
    private val todayTextColor = context.resolveThemeColor(
        android.R.attr.colorPrimary
    )
    /**
     * Null falls back to 5% of the cell height; a change recomputes sizes only once the view has a
     * size.
     */
    var customTextToBoxPadding: Float? = null
        set(value) {
            field = value
            if (width > 0 && height > 0) updateCellSize(width, height)
            requestLayout(); invalidate()
        }
    private var displayYear = 0
    private var displayMonth = 0
    private var firstDayOffset = 0
    private var cellWidth = 0f
    private var cellHeight = 0f
    internal var pressRadius = 0f
    internal var cachedBoxSize = 0f
    var onHeatBoxClickListener: ((String, Int) -> Unit)? = null
    private var pressAnimator: ValueAnimator? = null
    private var boxSize = 100f
    var boxCornerRadius = 16f
        set(value) {
            field = value
            invalidate()
        }
    private var textToBoxGap = 20f
    private var daysInMonth = 30
    private var weekCount = 6
    /**
     * Keyed by day of month; a missing day draws as level 0.
     */
    private var heatValues: Map<Int, Int> = emptyMap()
    private val boxRect = RectF()
    private val clipPath = Path()
    /**
     * -1 means no box is pressed.
     */
    private var selectedDay = -1

    init {
        textPaint.color = defaultTextColor
        textPaint.textAlign = Paint.Align.CENTER
        boxPaint.style = Paint.Style.FILL
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added to get the 1–12 month used here.
        setYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
    }

    // Shrinks the day label until the heat box fits below it in the cell
    private fun updateCellSize(w: Int, h: Int) {
        // Also protects the divisions below from a zero size before layout.
        if (w <= 0 || h <= 0) return
        cellWidth = w / 7f
        cellHeight = h.toFloat() / maxOf(1, weekCount)

        val gap = customTextToBoxPadding ?: (cellHeight * 0.05f)
        // Box and label share 70% of the cell height; for example a 600 px tall view with 6 weeks
        // gives a cell height of 100, a gap of 5 and 65 px of space.
        val spaceForBox = (cellHeight * 0.7f) - gap
        val minBoxSize = maxOf(4f, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            resources.displayMetrics
        ))
        // Up to five tries, each shrinking the bold label by 10% (25, 22.5, 20.25, and so on for a
        // 100 px cell) until the box reaches the minimum size.
        var currentLetterSize = cellWidth * 0.25f
        var calculatedBoxSize = minBoxSize

        for (i in 0 until 5) {
            textPaint.textSize = currentLetterSize
            textPaint.isFakeBoldText = true

            val fm = textPaint.fontMetrics
            val letterHalfHeight = (fm.descent - fm.ascent) * 0.5f
            // Half the label height is taken off the space, and the remainder is used directly as
            // the box size limit.
            val boxRadiusAllowed = (spaceForBox - letterHalfHeight)
                .coerceAtLeast(0f)

            val boxSizeAllowedByHeight = boxRadiusAllowed
            val boxSizeAllowedByWidth = cellWidth * 0.6f
            calculatedBoxSize = minOf(boxSizeAllowedByWidth, boxSizeAllowedByHeight)

            if (calculatedBoxSize >= minBoxSize) {
                break
            }
            currentLetterSize *= 0.9f
        }
        textPaint.textSize = currentLetterSize
        textPaint.isFakeBoldText = false
        // If all five tries fail, the box is forced up to the minimum size even though it may
        // overflow the cell.
        cachedBoxSize = calculatedBoxSize.coerceAtLeast(minBoxSize)
        boxSize = cachedBoxSize
    }
    /**
     * Today's date in the current month draws in the primary colour and in bold; all other days
     * use the dimmed surface colour.
     */
    private fun applyTextStyle(day: Int) {
        val cal = Calendar.getInstance()
        val isToday = displayYear == cal.get(Calendar.YEAR) &&
                displayMonth == cal.get(Calendar.MONTH) + 1 &&
                day == cal.get(Calendar.DAY_OF_MONTH)

        if (isToday) {
            textPaint.color = todayTextColor
            textPaint.isFakeBoldText = true
        } else {
            textPaint.color = defaultTextColor
            textPaint.isFakeBoldText = false
        }
    }

    /**
     * Returns the day whose heat box contains the point, or -1 for a blank cell, a label or a gap;
     * it reads textToBoxGap as the last onDraw left it.
     */
    private fun hitTestDay(x: Float, y: Float): Int {
        val col = (x / cellWidth).toInt()
        val row = (y / cellHeight).toInt()
        // With firstDayOffset 3, a tap in column 1 of row 2 gives 14 + 1 - 3 + 1 = day 13.
        val day = row * 7 + col - firstDayOffset + 1
        if (day < 1 || day > daysInMonth) return -1

        val centerX = cellWidth * col + cellWidth / 2f
        // Sets the paint to the same state onDraw uses for this day before the metrics are read.
        applyTextStyle(day)
        val fm = textPaint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val boxSizeHitTest = boxSize

        // The label is centred vertically 30% down its row, and the box starts half a label height
        // plus the gap below that point.
        val top = cellHeight * 0.3f + row * cellHeight
        val boxTop = top + textHeight / 2f + textToBoxGap
        val boxBottom = boxTop + boxSizeHitTest
        val boxLeft = centerX - boxSizeHitTest / 2f
        val boxRight = centerX + boxSizeHitTest / 2f

        return if (x in boxLeft..boxRight && y in boxTop..boxBottom) day else -1
    }

    /**
     * Shows [month] (1-12) of [year] with each day's heat level (0 to 4) from [heatValues].
     */
    fun setMonth(year: Int, month: Int, heatValues: Map<Int, Int>) {
        this.heatValues = heatValues
        setYearMonth(year, month)
    }

    private fun setYearMonth(year: Int, month: Int) {
        displayYear = year
        displayMonth = month
        val cal = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK is 1 for Sunday, so Sunday is column 0.
        firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1
        weekCount = if (daysInMonth > 0) {
            // A 31-day month that starts on a Saturday gives offset 6 and 1 + 36 / 7 = 6 weeks.
            1 + (firstDayOffset + daysInMonth - 1) / 7
        } else 1

        if (width > 0 && height > 0) updateCellSize(width, height)
        requestLayout(); invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed on every draw with the same formula as the gap in updateCellSize.
        textToBoxGap = customTextToBoxPadding ?: (cellHeight * 0.05f)

        for (i in 1..daysInMonth) {
            val index = i - 1 + firstDayOffset
            val col = index % 7
            val row = index / 7

            val cx = cellWidth * col + cellWidth / 2f
            applyTextStyle(i)

            val fm = textPaint.fontMetrics
            val textHeight = fm.descent - fm.ascent
            val boxSizeCurrent = boxSize

            val top = cellHeight * 0.3f + row * cellHeight

            canvas.drawText(
                i.toString(),
                cx,
                textHeight / 2f - fm.descent + top,
                textPaint
            )

            val boxTop = top + textHeight / 2f + textToBoxGap
            val boxBottom = boxTop + boxSizeCurrent
            val boxCenterX = cx
            
            boxRect.set(
                boxCenterX - boxSizeCurrent / 2f, boxTop,
                boxCenterX + boxSizeCurrent / 2f, boxBottom
            )

            val level = heatValues[i] ?: 0
            val levels = CalendarView.HeatLevel.entries.toTypedArray()
            // A value below 0 draws as the first level and one past the last entry draws as the
            // last level.
            val clamped = level.coerceIn(0, levels.lastIndex)

            boxPaint.color = levels[clamped].color.resolve()
            canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint)

            // The press circle is clipped to the rounded box and drawn only while pressRadius is
            // positive.
            if (i == selectedDay && pressRadius > 0f) {
                val save = canvas.save()
                try {
                    clipPath.reset()
                    clipPath.addRoundRect(boxRect, boxCornerRadius, boxCornerRadius, Path.Direction.CW)
                    canvas.clipPath(clipPath)
                    canvas.drawCircle(boxCenterX, (boxTop + boxBottom) / 2f, pressRadius, pressPaint)
                } finally {
                    // restoreToCount runs even if drawing throws, so the clip never carries over
                    // to the next day.
                    canvas.restoreToCount(save)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCellSize(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press outside any box falls through to the default handling, so the gesture is
                // not claimed.
                val day = hitTestDay(event.x, event.y)
                if (day != -1) {
                    selectedDay = day
                    // Cancelling first stops an earlier press animation from running alongside the
                    // new one.
                    pressAnimator?.cancel()
                    pressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 300
                        interpolator = DecelerateInterpolator()
                        addUpdateListener(DrawableAnimatorUpdateListener(this@CustomMonthView, 0))
                        start()
                    }
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                val day = hitTestDay(event.x, event.y)
                // The click fires only if the release lands on the same box that was pressed.
                if (day != -1 && day == selectedDay) {
                    val heat = heatValues[day] ?: 0
                    onHeatBoxClickListener?.invoke(
                        String.format(Locale.US, "%04d-%02d-%02d", displayYear, displayMonth, day), heat
                    )
                    super.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // Clears the pressed day and redraws.
                selectedDay = -1
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
