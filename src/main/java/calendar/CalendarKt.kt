/*
 * Builds the calendar by setting the zone first, then clearing the time and setting year, month
 * and day.
 */
package calendar

import java.util.GregorianCalendar
import java.util.TimeZone

// Midnight GMT of this date.
fun CalendarDate.toCalendar(): GregorianCalendar =
  GregorianCalendar().apply {
    timeZone = TimeZone.getTimeZone("GMT")
    set(GregorianCalendar.MILLISECOND, 0)
    set(GregorianCalendar.SECOND, 0)
    set(GregorianCalendar.MINUTE, 0)
    set(GregorianCalendar.HOUR_OF_DAY, 0)
    set(GregorianCalendar.YEAR, year)
    set(GregorianCalendar.MONTH, month - 1)
    set(GregorianCalendar.DATE, day)
  }
