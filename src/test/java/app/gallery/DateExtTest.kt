/*
 * Checks the Date extensions for same day, same month, the Monday-based week around a date, and
 * start of day. The day helper takes a 1-based month and defaults to midnight.
 */
package app.gallery

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class DateExtTest {

    private fun day(year: Int, month: Int, date: Int, hour: Int = 0) =
        GregorianCalendar(year, month - 1, date, hour, 0).time

    @Test
    fun sameDayAndMonthCompareTheYearToo() {
        assertTrue(day(2026, 3, 4, 1).isSameDay(day(2026, 3, 4, 23)))
        assertFalse(day(2026, 3, 4).isSameDay(day(2025, 3, 4)))
        assertTrue(day(2026, 3, 1).isSameMonth(day(2026, 3, 31)))
        assertFalse(day(2026, 3, 1).isSameMonth(day(2027, 3, 1)))
    }

    @Test
    fun nextWeekSpansTheMondayWeekOfTheDate() {
        // For a Wednesday afternoon the window runs from midnight on the Monday two days earlier
        // to the end of the following Sunday. Sunday 23:00 is inside, the next Monday and the
        // Sunday before that Monday are outside.
        val wednesday = day(2026, 12, 9, 15)
        assertTrue(wednesday.isWithinNextWeek(day(2026, 12, 13, 23)))
        assertFalse(wednesday.isWithinNextWeek(day(2026, 12, 14)))
        assertTrue(wednesday.isWithinNextWeek(day(2026, 12, 7)))
        assertFalse(wednesday.isWithinNextWeek(day(2026, 12, 6, 23)))
        assertTrue(day(2026, 12, 9, 15).startOfDay() == day(2026, 12, 9))
    }
}
