/*
 * Tests ChartsActivity against tracking items written directly to Realm, each holding sessions
 * placed relative to local midnight of today. Each test starts the screen with or without the
 * trackingItemId extra and waits until the item count text is filled. It then reads the summary
 * and estimation texts, or lays the chart view out at a fixed 700 by 300 size and feeds it
 * synthetic touch events. Some tests instead follow the activity or dialog that a button opens.
 * ModelCache is cleared before each test so that objects loaded by an earlier test are not reused.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import app.databinding.DrawerChartBinding
import app.gallery.TimeFormat
import app.dialogs.ImagePickerSheet
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar
import java.util.Date
import chart.ChartBar
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.Workload
import de.garbelio.trackmytime.view.style.StyledTextView
import de.garbelio.trackmytime.view.style.StyledTitleTextView

/** ChartsActivity as the drawer starts it (all items) and as SessionActivity does (extra trackingItemId). */
@RunWith(RobolectricTestRunner::class)
class ChartsScreenTest {

    @get:org.junit.Rule
    val noUncaught = TrackScreens.NoUncaught()

    @Before
    fun clearCaches() {
        // Runs before every test so each test starts from what it stores itself, not from models
        // cached by an earlier test.
        ModelCache.clearAll()
    }

    /**
     * Midnight of the current local day in milliseconds; every session time below is an offset
     * from it.
     */
    private val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    private fun item(name: String, dayOffset: Int, minutes: Int) = TrackingItem(name).apply {
        isRoot = true
        // Each session starts 10 minutes (600_000 ms) after midnight of the offset day. For
        // example, dayOffset -1 and minutes 30 give a session from 00:10 to 00:40 yesterday.
        val from = today + dayOffset * 86_400_000L + 600_000L
        sessions.add(Session().apply { start = Date(from); end = Date(from + minutes * 60_000L) })
    }

    /** Knight worked an hour today; Dragon half an hour yesterday. */
    private fun storeTwoItems(): List<TrackingItem> {
        val items = listOf(item("Knight", 0, 60), item("Dragon", -1, 30))
        // Written synchronously before the activity is built, so the screen's first load finds
        // them.
        runBlocking { RealmStorage.storeAll(items) }
        return items
    }

    private fun start(trackingItemId: String? = null): ChartsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChartsActivity::class.java)
        // The extra is only put for a non-null id, so start() leaves it absent and the screen
        // charts all items.
        trackingItemId?.let { intent.putExtra("trackingItemId", it) }
        val activity = Robolectric.buildActivity(ChartsActivity::class.java, intent).setup().get()
        // A non-empty item count marks the end of the asynchronous load; callers read the other
        // texts right after without waiting again.
        waitFor { activity.views().itemCountText.text.isNotEmpty() }
        return activity
    }

    private fun ChartsActivity.views() = binding<DrawerChartBinding>()

    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same, and y is fixed at 10. A long press therefore only
        // happens when the looper is idled between the down and up events, as the long-click test
        // does.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
    }

    private fun laidOutChart(activity: ChartsActivity) = activity.views().chartView.apply {
        // Exact 700 by 300 pixel bounds give the touch x positions used by the tests a fixed place
        // on the chart.
        measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layout(0, 0, 700, 300)
    }

    @Test
    fun chartOfAllItems() {
        storeTwoItems()
        val activity = start()

        // Two items with one session each, on two different days: 2 items, 2 sessions, 2 work
        // days, and a total of 60 + 30 = 90 minutes.
        assertEquals("2", activity.views().itemCountText.text.toString())
        assertEquals("2", activity.views().sessionCountText.text.toString())
        assertEquals("2", activity.views().workDayCountText.text.toString())
        assertEquals(TimeFormat.formatDuration(90 * 60_000L), activity.views().totalTimeText.text.toString())
    }

    @Test
    fun chartOfOneItemAndItsPalette() {
        val knight = storeTwoItems()[0]
        val activity = start(knight.uuid)

        // With Knight's uuid only its own session counts: 1 session of 60 minutes; Dragon's 30
        // minutes are left out.
        assertEquals("1", activity.views().sessionCountText.text.toString())
        assertEquals(TimeFormat.formatDuration(60 * 60_000L), activity.views().totalTimeText.text.toString())

        activity.views().paletteButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PaletteActivity::class.java.name, next.component!!.className)
        assertEquals(knight.uuid, next.getStringExtra("uuid"))
        // The palette opened from a single item's chart receives that item's uuid and the
        // includingChildren flag set to true.
        assertTrue(next.getBooleanExtra("includingChildren", false))
    }

    @Test
    fun clickABarShowsItsWeekAndMonth() {
        storeTwoItems()
        val activity = start()
        val chart = laidOutChart(activity)

        // A tap is a down and an up at the same x with no time in between, which selects the bar
        // under x = 150.
        touch(chart, MotionEvent.ACTION_DOWN, 150f)
        touch(chart, MotionEvent.ACTION_UP, 150f)
        waitFor { activity.views().selectionWrapper.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.views().selectionWrapper.visibility)
        assertTrue(activity.views().selectedMonthTimeText.text.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun everyShownNumberHasItsCaptionBesideIt() {
        storeTwoItems()
        val activity = start()
        // no day picked yet: the picked day's captions are not shown without their numbers
        assertFalse(activity.views().selectionWrapper.isShown)
        touch(laidOutChart(activity), MotionEvent.ACTION_DOWN, 150f)
        touch(activity.views().chartView, MotionEvent.ACTION_UP, 150f)
        waitFor { activity.views().selectionWrapper.visibility == View.VISIBLE }

        // Collects every non-group view under v, depth first.
        fun leaves(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { leaves(v.getChildAt(it)) } else listOf(v)
        // All visible StyledTextViews of the selection area and the third row, except the selected
        // date, count as numbers.
        val values = listOf(activity.views().selectionWrapper, activity.views().linearLayoutThree).flatMap(::leaves)
            .filter { it is StyledTextView && it.isShown && it.id != R.id.selected_date_text }
        // Twenty such numbers are expected once a day is picked on this screen size.
        assertEquals(20, values.size)
        for (value in values) {
            // The caption is taken as the sibling just before each number. A number at index 0
            // gets null from getChildAt(-1), and the message then names that number's id.
            val caption = (value.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(value) - 1) } as? StyledTitleTextView
            assertTrue("${value.resources.getResourceEntryName(value.id)} has no caption beside it",
                caption != null && caption.isShown && caption.text.isNotBlank() && caption.top == value.top && caption.right <= value.left)
        }
    }

    @Test
    fun longClickHidesABarFromTheStatistics() {
        storeTwoItems()
        val activity = start()
        val chart = laidOutChart(activity)

        touch(chart, MotionEvent.ACTION_DOWN, 50f)
        // Moving the main looper's clock past the long-press timeout lets the long press fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(chart, MotionEvent.ACTION_UP, 50f)
        // Hiding the bar under x = 50 takes one of the two sessions out of the statistics, leaving
        // a session count of 1.
        waitFor { activity.views().sessionCountText.text.toString() == "1" }

        assertEquals("1", activity.views().sessionCountText.text.toString())
    }

    @Test
    fun imagesOfTheChartedItems() {
        storeTwoItems()
        val activity = start()

        activity.views().imagesButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one ImagePickerSheet is attached once the looper has run the click's work.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ImagePickerSheet>().size)
    }
    @Test
    fun aBarHoldsEachOfItsDaysSessionsOnce() {
        // Knight gets a second session today, from 02:00 to 02:10 (7_200_000 to 7_800_000 ms after
        // midnight), beside its 00:10 to 01:10 one.
        val knight = item("Knight", 0, 60).apply { sessions.add(Session().apply { start = Date(today + 7_200_000L); end = Date(today + 7_800_000L) }) }
        runBlocking { RealmStorage.store(knight) }
        val activity = start()
        waitFor { activity.views().totalTimeText.text.isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        val bars = activity.views().chartView.let { v -> v.javaClass.getDeclaredField("bars").apply { isAccessible = true }.get(v) } as List<ChartBar>
        assertEquals(1, bars.size)
        // Both of today's sessions sit in the single bar, each once and in stored order, for a
        // total of 60 + 10 = 70 minutes.
        assertEquals(knight.sessions.map { it.uuid }, bars.single().sessions!!.map { it.uuid })
        assertEquals(70 * 60_000L, bars.single().total)
    }

    @Test
    fun changeTheEstimationRange() {
        // 100 h left (no tracked time stored), an hour worked 7 days ago: at 1 h a week done in 700 days, at 1 h in two weeks in 1400
        val knight = item("Knight", -7, 60).apply { workload = Workload().apply { estimation = 100 * 3_600_000L; createdAtWorkAmount = 0L } }
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)
        waitFor { activity.views().estimationWrapper.visibility == View.VISIBLE }
        // Formats the date lying the given number of days after now.
        val doneIn = { days: Long -> TimeFormat.formatDate(Date(System.currentTimeMillis() + days * 86_400_000L)) }
        // the text with its values filled in, each of them shown
        val shown = { id: Int, values: Array<Any> -> activity.getString(id, *values).also { text -> assertTrue(text, values.all { "$it" in text }) } }
        // The default text shows 1:00:00 worked in 7 days; at that rate 100 h take 100 × 7 = 700
        // days.
        assertEquals(shown(R.string.estimation_days, arrayOf("1:00:00", 7L, doneIn(700))), activity.views().estimationText.text.toString())

        activity.views().estimationModeButton.performClick()
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.chart_range_week))
        val week = shown(R.string.estimation_week, arrayOf("1:00:00", doneIn(700)))
        waitFor { activity.views().estimationText.text.toString() == week }
        assertEquals(week, activity.views().estimationText.text.toString())
        activity.views().estimationModeButton.performClick()
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.chart_range_2_weeks))
        // At 1 h per two weeks the rate halves, so 100 h take 100 × 14 = 1400 days.
        val twoWeeks = shown(R.string.estimation_two_weeks, arrayOf("1:00:00", doneIn(1400)))
        waitFor { activity.views().estimationText.text.toString() == twoWeeks }

        assertEquals(twoWeeks, activity.views().estimationText.text.toString())
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun pickTheNumberOfDaysOfTheEstimation() {
        // an hour worked 2 days ago and 10 minutes 20 days ago: the last 12 days hold the hour, 100 h left are done in 1200 days
        val knight = item("Knight", -2, 60).apply {
            // Knight's second session, 10 minutes long, starts at midnight 20 days ago.
            sessions.add(Session().apply { start = Date(today - 20 * 86_400_000L); end = Date(today - 20 * 86_400_000L + 600_000L) })
            workload = Workload().apply { estimation = 100 * 3_600_000L; createdAtWorkAmount = 0L }
        }
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)
        waitFor { activity.views().estimationWrapper.visibility == View.VISIBLE }

        tap(activity.views().estimationModeButton)
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.chart_range_x_days))
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialogs.SliderDialog && it.isResumed } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.SliderDialog>().single().binding as app.databinding.TimePickerBinding2
        // the user turns the tens and ones pickers, which show
        assertTrue(listOf(picker.minutePicker, picker.hourPicker).all { it.isShown && it.width > 0 && it.height > 0 })
        // minutePicker set to 1 and hourPicker set to 2 make the 12 days asserted below.
        picker.minutePicker.value = 1
        picker.hourPicker.value = 2
        tap(picker.addButton)

        // Only the hour from 2 days ago falls in the last 12 days, while the 20-day-old session
        // does not. That gives 1:00:00 in 12 days, and 100 h × 12 = 1200 days.
        val days = activity.getString(R.string.estimation_days, "1:00:00", 12L, TimeFormat.formatDate(Date(System.currentTimeMillis() + 1200 * 86_400_000L)))
        await { activity.views().estimationText.text.toString() == days }
    }
}
