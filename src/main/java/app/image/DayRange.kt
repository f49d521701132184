package app.image

/** One day of the listening history: its first and last millisecond and its day of the month. */
data class DayRange(val start: Long, val end: Long, val dayOfMonth: Int)
