package calendar

/** The weekday a calendar's weeks start on. */
enum class FirstWeekday {
  SUNDAY,
  MONDAY
}
