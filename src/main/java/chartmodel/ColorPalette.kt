package chartmodel

import theme2.CalendarView

/** The heat colours of the listening calendar, one per heat level from no listening to most. */
class ColorPalette(val levels: List<Int> = CalendarView.HeatLevel.values().map { it.color.rgb or 0xFF000000.toInt() }) {
    fun colorOf(level: Int): Int = levels[level.coerceIn(0, levels.lastIndex)]
}
