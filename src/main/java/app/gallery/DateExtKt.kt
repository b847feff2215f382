package app.gallery

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun Date.isSameDay(other: Date) = CalendarUtil.isSameField(this, other, Calendar.DAY_OF_YEAR)

fun Date.isSameMonth(other: Date) = CalendarUtil.isSameField(this, other, Calendar.MONTH)

// true if other lies in the Monday-based week of this date, not before this week's start
fun Date.isWithinNextWeek(other: Date): Boolean {
    val calendar1 = Calendar.getInstance().apply { time = this@isWithinNextWeek }
    // Both dates are truncated to midnight; across a daylight saving change a day is 23 or 25
    // hours long, so the difference is rounded to whole days below.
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
    val days = Math.round((day2.time.time - day1.time.time) / 86400000.0) + CalendarUtil.dayOfWeekIndex(day1.time)
    return days in 0..6
}

/**
 * Midnight of the same calendar date, in the default time zone.
 */
fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance().apply { time = this@startOfDay }
    return GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).time
}

// Two-argument forms of the checks above, as ChartsActivity calls them.

@JvmName("isSameDayOf")
fun isSameDay(first: Date, second: Date) = first.isSameDay(second)

@JvmName("isSameMonthOf")
fun isSameMonth(first: Date, second: Date) = first.isSameMonth(second)

/**
 * True if both dates lie in the same Monday-based calendar week.
 */
fun isSameWeek(first: Date, second: Date) = first.isWithinNextWeek(second)

@JvmName("startOfDayOf")
fun startOfDay(date: Date) = date.startOfDay()

object WeekdayHelper {
    // 0 = Monday ... 6 = Sunday
    fun dayIndex(date: Date) = CalendarUtil.dayOfWeekIndex(date)
}

object TimeUtils {
    /**
     * A date counts as recent while it is on the same calendar day as now.
     */
    fun isRecent(date: Date, now: Date) = date.isSameDay(now)
}
