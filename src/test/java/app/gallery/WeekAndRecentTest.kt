/*
 * Checks isSameWeek, WeekdayHelper.dayIndex and TimeUtils.isRecent at week and day boundaries.
 * Here the day helper defaults to noon.
 */
package app.gallery

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class WeekAndRecentTest {

    private fun day(year: Int, month: Int, date: Int, hour: Int = 12) =
        GregorianCalendar(year, month - 1, date, hour, 0).time

    @Test
    fun sameWeekRunsFromMondayToSundayEitherWay() {
        // 2026-12-28 is a Monday; the week runs into January 2027
        assertTrue(isSameWeek(day(2026, 12, 28), day(2027, 1, 3, 23)))
        // Argument order does not matter, and the week still holds across the year boundary.
        assertTrue(isSameWeek(day(2027, 1, 3), day(2026, 12, 28, 0)))
        assertFalse(isSameWeek(day(2027, 1, 3), day(2027, 1, 4)))
        // dayIndex counts Monday as 0, so the Sunday closing that week is 6.
        assertEquals(6, WeekdayHelper.dayIndex(day(2027, 1, 3)))
    }

    @Test
    fun recentMeansTheSameCalendarDay() {
        assertTrue(TimeUtils.isRecent(day(2026, 12, 13, 0), day(2026, 12, 13, 23)))
        // One hour apart across midnight is not recent, because recent means the same calendar
        // day.
        assertFalse(TimeUtils.isRecent(day(2026, 12, 12, 23), day(2026, 12, 13, 0)))
    }
}
