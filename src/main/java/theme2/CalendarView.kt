package theme2

import graphics.plot.ColorScheme

/**
 * Colours of the listening calendar.
 */
object CalendarView {
    /** How much was listened to on a day, from none to most; each level is a deeper accent shade. */
    enum class HeatLevel(val color: ColorScheme) {
        NONE(ColorScheme(0xE0E0E0)),
        LOW(ColorScheme(0xB2DFDB)),
        MEDIUM(ColorScheme(0x80CBC4)),
        HIGH(ColorScheme(0x26A69A)),
        HIGHEST(ColorScheme(0x00897B));

        companion object {
            /** The level of a day with [minutes] of listening: none, under half an hour, an hour, two hours, more. */
            fun fromMinute(minutes: Int): HeatLevel = when {
                minutes <= 0 -> NONE
                minutes < 30 -> LOW
                minutes < 60 -> MEDIUM
                minutes < 120 -> HIGH
                else -> HIGHEST
            }
        }
    }
}
