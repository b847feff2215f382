/*
 * Calendar helpers in the default time zone: a Monday-first weekday index, and a check that two
 * dates share one calendar field and the year.
 */
package app.gallery

import java.util.Calendar
import java.util.Date

object CalendarUtil {

    // 0 = Monday ... 6 = Sunday
    fun dayOfWeekIndex(date: Date): Int {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding 5 mod 7 maps Monday (2) to 0
        // and Sunday (1) to 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    }


    fun isSameField(first: Date, second: Date, field: Int): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = first
        calendar2.time = second
        return calendar2.get(field) == calendar1.get(field)
                && calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
    }
}
