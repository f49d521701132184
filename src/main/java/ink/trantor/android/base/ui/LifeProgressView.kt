package ink.trantor.android.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import java.time.LocalDate

/**
 * LifeProgressView - A calendar-style view to visualize year progress
 * Features:
 * - Displays days as dots in a grid (20 columns)
 * - Distinct colors for past and future days, with a ring around today
 * - Customizable colors via attributes
 */
class LifeProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Interface to define a custom color provider for heatmap functionality.
     */
    interface ColorProvider {
        /**
         * Returns a custom color for a specific day, or null to use the default colors.
         * @param dayIndex The 1-indexed day of the year (1-366).
         * @param year The year being drawn.
         * @return A color Int or null.
         */
        fun colorFor(dayIndex: Int, year: Int): Int?
    }

    // Configuration
    private val columns = 20
    private val totalDays get() = totalDaysInternal

    private var totalDaysInternal = 365 // Default fallback
    private var year = 2024 // Default fallback

    // Paint objects
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Dimension constants
    private val dotRadius = dpToPx(3f)
    private val dotSpacing = dpToPx(8f)
    private val gridOffset = dpToPx(16f)
    private val textGap = dpToPx(4f)
    private val yearTextSize = dpToPx(14f)
    private val progressTextSize = dpToPx(12f)

    // Current day tracking
    private var todayIndex = 0

    // Colors (ARGB) - themed backgrounds respect night mode automatically
    private val pastColor: Int
    private val futureColor: Int
    private val todayColor: Int
    private val textColor: Int
    private val backgroundColor: Int

    // Optional custom color provider for heatmap/habit coloring
    private var colorProvider: ColorProvider? = null

    // Reusable Rect for text measurement (avoid allocation in onDraw)
    private val yearBounds = Rect()
    private val progressBounds = Rect()

    /**
     * Constructor with custom attributes support
     */
    init {
        // Resolve theme colors - these automatically respect night mode
        val themeTextColor = resolveThemeColor(context, com.google.android.material.R.attr.colorOnSurface)
        val themeBgColor = resolveThemeColor(context, com.google.android.material.R.attr.colorSurface)
        val themeColorPrimary = resolveThemeColor(context, android.R.attr.colorPrimary)
        // Default color for past days, taken from the theme
        val themeGreen = resolveThemeColor(context, com.google.android.material.R.attr.colorPrimaryContainer)
        // Future days: text color at low alpha for visibility in both light and dark modes
        val themeLightGray = ColorUtils.setAlphaComponent(themeTextColor, 51)

        // Read custom attributes
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, ink.trantor.android.base.R.styleable.LifeProgressView, 0, 0)

            // Indices are positions in R.styleable.LifeProgressView. Reordering that styleable
            // changes which color each index reads.
            pastColor = ta.getColor(1, themeGreen)
            futureColor = ta.getColor(0, themeLightGray)
            todayColor = ta.getColor(4, themeColorPrimary)
            textColor = ta.getColor(3, themeTextColor)
            backgroundColor = ta.getColor(2, themeBgColor)

            ta.recycle()
        } else {
            // Use themed defaults
            pastColor = themeGreen
            futureColor = themeLightGray
            todayColor = themeColorPrimary
            textColor = themeTextColor
            backgroundColor = themeBgColor
        }

        // Initialize paints
        fillPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        backgroundPaint.color = backgroundColor

        // Calculate date data
        val now = LocalDate.now()
        // The date is read once, at construction. An attached view keeps showing the same day
        // after midnight.
        year = now.year
        totalDaysInternal = if (now.isLeapYear) 366 else 365
        // This is 0-based: 1 January gives 0.
        todayIndex = now.dayOfYear - 1

        invalidate()
    }

    /**
     * Convert dp to pixels for view elements
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics,
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. Draw background
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        // 2. Setup text drawing
        textPaint.textSize = yearTextSize
        // yearBounds is filled by onMeasure, so this height is from the last measure pass, not
        // from this frame. Only the year label's height is used here.
        val textHeight = yearBounds.height()

        // Calculate layout values
        val topReserved = paddingTop + textHeight + textGap * 2 + gridOffset
        val startX = paddingLeft.toFloat()

        // 3. Draw year label
        textPaint.color = textColor
        textPaint.textSize = yearTextSize
        canvas.drawText(year.toString(), startX, paddingTop + textHeight + textGap, textPaint)

        // 4. Draw progress label
        textPaint.textSize = progressTextSize
        // The day is shown 1-based, for example "41/365 days" when todayIndex is 40.
        val progressText = "${todayIndex + 1}/$totalDays days"
        textPaint.getTextBounds(progressText, 0, progressText.length, progressBounds)
        canvas.drawText(
            progressText,
            width.toFloat() - paddingRight - progressBounds.width(),
            paddingTop + textHeight + textGap,
            textPaint,
        )

        // 5. Calculate grid parameters
        val rows = kotlin.math.ceil(totalDays.toDouble() / columns).toInt()
        val availableWidth = (width - paddingLeft).toFloat() - paddingRight
        val availableHeight = (height - topReserved - paddingBottom)
        val cellWidth = availableWidth / columns
        val cellHeight = availableHeight / rows
        val cellSize = kotlin.math.min(cellWidth, cellHeight)
        // Capping the radius at cellSize / 2.5 keeps each dot at most 80% of the smaller cell
        // side, so neighbours never touch.
        val cellCenterOffset = cellSize / 2.5f // Upper bound for the dot radius
        val actualRadius = kotlin.math.min(dotRadius, cellCenterOffset)

        // 6. Draw day dots grid
        for (i in 0 until totalDays) {
            val row = i / columns
            val col = i % columns
            // Columns use cellWidth, not cellSize, so the dots spread across the full width even
            // when height limits the radius.
            val cx = startX + cellWidth / 2 + col * cellWidth
            val cy = topReserved + cellHeight / 2 + row * cellHeight

            // Determine day styling
            val isPast = i < todayIndex
            // Exactly one of the three flags is true, so the when below always draws one branch.
            val isToday = i == todayIndex
            val isFuture = i > todayIndex

            // Get custom color for this day if provider exists
            val customColor = colorProvider?.colorFor(i + 1, year)

            // Draw the dot based on day state
            when {
                isToday -> {
                    // Draw subtle ring around today
                    fillPaint.style = Paint.Style.FILL
                    fillPaint.color = todayColor
                    // Setting color also sets alpha from the color, so the alpha override must
                    // come after it. 76 / 255 is about 30%.
                    fillPaint.alpha = 76 // ~30% opacity
                    canvas.drawCircle(cx, cy, actualRadius * 1.8f, fillPaint)
                    // Use custom color or default pastColor
                    fillPaint.color = customColor ?: pastColor
                    // The dot is forced opaque, which discards any alpha in a custom or past
                    // color.
                    fillPaint.alpha = 255
                    canvas.drawCircle(cx, cy, actualRadius, fillPaint)
                }

                isPast -> {
                    fillPaint.style = Paint.Style.FILL
                    fillPaint.color = customColor ?: pastColor
                    fillPaint.alpha = 255
                    canvas.drawCircle(cx, cy, actualRadius, fillPaint)
                }

                isFuture -> {
                    // No alpha override here, so the future color keeps its own alpha.
                    fillPaint.style = Paint.Style.FILL
                    fillPaint.color = customColor ?: futureColor
                    canvas.drawCircle(cx, cy, actualRadius, fillPaint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth: Int

        // Calculate minimum content size
        val rows = kotlin.math.ceil(totalDays.toDouble() / columns).toInt()
        // 3 dp radius twice plus 8 dp spacing gives 14 dp per cell. 20 cells minus one trailing
        // gap is 272 dp.
        val cellSize = 2 * dotRadius + dotSpacing
        minWidth = (columns * cellSize - dotSpacing).toInt()

        // Measure text heights
        textPaint.textSize = yearTextSize
        // This fills yearBounds, which onDraw later reads for its label height.
        textPaint.getTextBounds(year.toString(), 0, year.toString().length, yearBounds)

        textPaint.textSize = progressTextSize
        val progressText = "${todayIndex + 1}/$totalDays days"
        textPaint.getTextBounds(progressText, 0, progressText.length, progressBounds)

        val textHeight = kotlin.math.max(yearBounds.height(), progressBounds.height()).toFloat()
        // For 19 rows, the grid part is 19 × 14 − 8 = 258 dp, added to the padding, text and gaps.
        val heightNeeded = (
            paddingTop + textHeight + textGap * 2 +
                gridOffset + rows * cellSize - dotSpacing + paddingBottom
            ).toInt()

        // Calculate final dimensions
        val finalWidth = android.view.View.resolveSize(
            minWidth + paddingLeft + paddingRight,
            widthMeasureSpec,
        )
        val finalHeight = android.view.View.resolveSize(heightNeeded, heightMeasureSpec)

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Update the background paint color
     */
    fun setBackgroundPaintColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Set a custom color provider for heatmap/habit coloring.
     */
    fun setCustomColorProvider(provider: ColorProvider) {
        this.colorProvider = provider
        invalidate()
    }

    companion object {
        /**
         * Helper to resolve a theme color, falling back to gray
         */
        private fun resolveThemeColor(context: Context, attr: Int): Int {
            val typedValue = TypedValue()
            // When the attribute is missing from the theme, the color falls back to gray.
            return if (context.theme.resolveAttribute(attr, typedValue, true)) {
                typedValue.data
            } else {
                Color.GRAY
            }
        }
    }
}
