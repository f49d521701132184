package theme2

import calendar.CalendarDate

/** Takes the day tapped on the heat calendar; the chart rings the selected day. */
class DateClickListener {
    var selected: CalendarDate? = null
        private set

    fun onDateClicked(date: CalendarDate) {
        selected = if (selected == date) null else date
    }
}
