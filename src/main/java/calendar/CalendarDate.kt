package calendar

import java.time.LocalDate

/**
 * A day given as the number of days since 2000-01-01; year, month (1-12) and day of month are
 * worked out from it.
 */
data class CalendarDate(val daysSince2000: Int) {
  private val date: LocalDate get() = LocalDate.of(2000, 1, 1).plusDays(daysSince2000.toLong())
  val year: Int get() = date.year
  val month: Int get() = date.monthValue
  val day: Int get() = date.dayOfMonth
}
