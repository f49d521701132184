/*
 * Gives the short weekday name of a date in the given locale, read from its GMT calendar.
 */
package calendar

import java.util.GregorianCalendar
import java.util.Locale

class WeekdayNameFormatter(val locale: Locale) {
  fun formatDayName(date: CalendarDate): String {
    val calendar = date.toCalendar()
    return calendar.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.SHORT, locale)
  }
}
