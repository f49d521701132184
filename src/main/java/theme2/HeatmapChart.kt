package theme2

import android.graphics.Canvas
import android.graphics.Paint
import calendar.CalendarDate
import calendar.FirstWeekday
import calendar.WeekdayNameFormatter
import chartmodel.ColorPalette

/**
 * The listening heat calendar: one square per day in week columns that end with [today], coloured
 * by heat level. series[0] is today, series[i] the day i days before; days past the series get
 * [defaultSquare].
 */
class HeatmapChart(
    val dateFormatter: WeekdayNameFormatter,
    val firstWeekday: FirstWeekday,
    val paletteColor: ColorPalette,
    val series: List<Square>,
    val defaultSquare: Square,
    val notesIndicators: List<Boolean>,
    val theme: ColorScheme,
    val today: CalendarDate,
    val onDateClickedListener: DateClickListener,
) {
    /** One day's heat level: 0 no listening .. 4 most, -1 no record. */
    class Square private constructor(val level: Int) {
        companion object {
            @JvmField val NO_RECORD = Square(-1)

            fun fromMinutes(minutes: Int) = Square(when {
                minutes <= 0 -> 0
                minutes < 30 -> 1
                minutes < 60 -> 2
                minutes < 120 -> 3
                else -> 4
            })
        }
    }

    private val labelWidthFactor = 2.2f

    /** The day's row, 0..6 from the first weekday. */
    private fun rowOf(date: CalendarDate): Int {
        // 2000-01-01 was a Saturday: days + 6 counts from a Sunday.
        val sundayBased = Math.floorMod(date.daysSince2000 + 6, 7)
        return if (firstWeekday == FirstWeekday.SUNDAY) sundayBased else Math.floorMod(sundayBased - 1, 7)
    }

    private fun cellSize(width: Int, height: Int): Float = minOf(height / 7f, width / 30f)

    /** The day drawn at (x, y), or null outside the squares. */
    fun dateAt(x: Float, y: Float, width: Int, height: Int): CalendarDate? {
        val cell = cellSize(width, height)
        val columns = ((width - cell * labelWidthFactor) / cell).toInt()
        val column = ((x - cell * labelWidthFactor) / cell).toInt()
        val row = (y / cell).toInt()
        if (x < cell * labelWidthFactor || column !in 0 until columns || row !in 0..6) return null
        val days = (columns - 1 - column) * 7 + rowOf(today) - row
        return if (days < 0) null else CalendarDate(today.daysSince2000 - days)
    }

    fun draw(canvas: Canvas, width: Int, height: Int, paint: Paint) {
        val cell = cellSize(width, height)
        val left = cell * labelWidthFactor
        val columns = ((width - left) / cell).toInt()
        paint.textSize = cell * 0.6f
        paint.color = theme.getTextColor().rgb or 0xFF000000.toInt()
        for (row in 0..6 step 2) {
            val date = CalendarDate(today.daysSince2000 - rowOf(today) + row)
            canvas.drawText(dateFormatter.formatDayName(date), 0f, row * cell + cell * 0.75f, paint)
        }
        for (column in 0 until columns) for (row in 0..6) {
            val days = (columns - 1 - column) * 7 + rowOf(today) - row
            if (days < 0) continue
            val square = series.getOrNull(days) ?: defaultSquare
            paint.color = if (square.level < 0) theme.getSurfaceColor().rgb or 0xFF000000.toInt() else paletteColor.colorOf(square.level)
            val x = left + column * cell
            canvas.drawRoundRect(x + 1, row * cell + 1, x + cell - 1, (row + 1) * cell - 1, cell / 5, cell / 5, paint)
            if (onDateClickedListener.selected?.daysSince2000 == today.daysSince2000 - days || notesIndicators.getOrNull(days) == true) {
                paint.color = theme.getTextColor().rgb or 0xFF000000.toInt()
                canvas.drawCircle(x + cell / 2, row * cell + cell / 2, cell / 8, paint)
            }
        }
    }
}
