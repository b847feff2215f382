package app.gallery

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun Date.isSameDay(other: Date) = CalendarUtil.isSameField(this, other, Calendar.DAY_OF_YEAR)

fun Date.isSameMonth(other: Date) = CalendarUtil.isSameField(this, other, Calendar.MONTH)

// true if other lies in the Monday-based week of this date, not before this week's start
fun Date.isWithinNextWeek(other: Date): Boolean {
    val calendar1 = Calendar.getInstance().apply { time = this@isWithinNextWeek }
    // Truncating both dates to midnight keeps the millisecond difference a whole number of days.
    val day1 = GregorianCalendar(
        calendar1.get(Calendar.YEAR),
        calendar1.get(Calendar.MONTH),
        calendar1.get(Calendar.DATE)
    )
    val calendar2 = Calendar.getInstance().apply { time = other }
    val day2 = GregorianCalendar(
        calendar2.get(Calendar.YEAR),
        calendar2.get(Calendar.MONTH),
        calendar2.get(Calendar.DATE)
    )
    // Adding this date's weekday index counts days from its Monday. From a Wednesday (2), a Sunday
    // 4 days later gives 6 and passes, and the next Monday gives 7 and fails.
    val days = (day2.time.time - day1.time.time) / 86400000 + CalendarUtil.dayOfWeekIndex(day1.time)
    return days in 0..6
}

/**
 * Midnight of the same calendar date, in the default time zone.
 */
fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance().apply { time = this@startOfDay }
    return GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).time
}
