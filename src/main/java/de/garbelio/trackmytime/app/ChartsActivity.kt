/*
 * Shows tracked work time as one chart bar per day, with totals, averages, image and palette
 * counts and, for a single tracking item, a projected finish date. loadInitialData loads tracking
 * items from RealmStorage in the background, picks one item or all, collects their children and
 * sessions sorted by start, and then calls reloadChart. reloadChart drops sessions that belong to
 * long-pressed bars, builds bars and totals through computeStats and fills the views. Tapping a
 * bar runs computeStats again over the month and week around that bar. All of this shares the
 * sessions, trackingItems, stats, selectedBars, range and xDays fields, and nothing is charted
 * until loadInitialData has filled sessions.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.net.toFile
import androidx.drawerlayout.widget.DrawerLayout
import chart.ChartBar
import com.fenmevik.firestart.storage.RealmStorage
import app.databinding.DrawerChartBinding as ActivityChartsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToolbarDrawerView as ViewFinder
import app.dialogs.ImagePickerSheet as ImagePreviewDialog
import app.dialogs.SliderDialog as NumberPickerDialog
import app.listeners.SelectionListener
import util.containsWhere
import util.findMapped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ContextMenuBuilder as MenuPopup
import app.gallery.TimeFormat
import app.gallery.WeekdayHelper
import app.gallery.isSameDay
import app.gallery.isSameMonth
import app.gallery.isSameWeek
import app.gallery.startOfDay
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Screen for the chart drawer layout; trackingItemId comes from the intent and decides whether one
 * item or every item is charted.
 */
class ChartsActivity : BaseDrawerActivity<ActivityChartsBinding>(R.layout.activity_charts) {
    companion object

    /**
     * Chooses which averaging window the estimation text reports: the calendar week seven days
     * back, that week plus the one before, the last seven days, or the last xDays days.
     */
    private enum class TimeRange { WEEK, TWO_WEEKS, SEVEN_DAYS, X_DAYS }

    /**
     * Totals for one computeStats run: all session time, the part in the reference date's week and
     * month, and the images and palette refs collected for display.
     */
    class ChartStats {
        var totalMillis = 0L
        var weekMillis = 0L
        var monthMillis = 0L
        val images = ArrayList<Image>()
        val paletteRefs = ArrayList<PaletteRef>()
    }

    /**
     * Last stats built by reloadChart; onStatsClick does nothing until it is set.
     */
    private var stats: ChartStats? = null
    /**
     * Charted items plus their children; used for images, palette refs and the item count, but not
     * for sessions.
     */
    private var trackingItems: List<TrackingItem>? = null
    /**
     * Sessions of the charted items, sorted by start and without duplicates; null until loading
     * finishes, which also blocks a second load.
     */
    private var sessions: MutableList<Session>? = null
    private var trackingItemId: String? = null
    /**
     * Bars hidden by a long press; their sessions are left out of every reload until a normal tap
     * clears the list.
     */
    private val selectedBars = ArrayList<ChartBar>()
    /**
     * Starts at SEVEN_DAYS, so the seven-day estimate is shown first.
     */
    private var range: TimeRange = TimeRange.SEVEN_DAYS
    /**
     * Window length for X_DAYS, kept at 1 or more by the picker callback.
     */
    private var xDays = 2L

    /**
     * Reads the optional item id; without it every tracking item is charted and no estimate is
     * computed.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        trackingItemId = intent.extras?.getString("trackingItemId", null)
    }

    override fun setupNavigation() {
        super.setupNavigation()

        val headerTitle = ViewFinder.of(this, binding.appDrawerLayout).findView<TextView>(R.id.text)
        headerTitle?.setText(R.string.main_nav_item_charts)

        navigate(
            binding.navContent.navDocList,
            binding.navContent.navColorList,
            binding.navContent.navMiscList
        )
    }

    override fun getDrawerLayout(): DrawerLayout = binding.appDrawerLayout

    /**
     * Loads the items and sessions off the main thread, then wires the chart and button listeners
     * only once the data is there.
     */
    override fun loadInitialData() {
        // A non-null list means a load already ran, so repeated calls keep the existing data.
        if (sessions != null) return

        showLoading()

        // Local copy so the background block works with one stable value instead of the mutable
        // field.
        val trackingItemId = trackingItemId

        launch {
            withContext(Dispatchers.IO) {
                val allItems = RealmStorage.findAll(TrackingItem::class)

                // with an id only the matching item (or child) is charted, otherwise all items
                val items: MutableList<TrackingItem> = if (trackingItemId != null) {
                    // If no item in the tree matches the id, findMapped yields null and the chart
                    // falls back to all items.
                    allItems.findMapped { it.findById(trackingItemId) }?.let { mutableListOf(it) }
                        ?: allItems.toMutableList()
                } else {
                    allItems.toMutableList()
                }

                // Children are gathered from the top-level items before being appended, so the
                // list grows by one level of getAllChildren results.
                val itemsWithChildren = ArrayList(items)
                val children = itemsWithChildren.flatMap { it.getAllChildren() }
                itemsWithChildren.addAll(children)
                this@ChartsActivity.trackingItems = itemsWithChildren

                // Sessions come only from the selected top-level items; distinct drops a session
                // reached twice.
                this@ChartsActivity.sessions =
                    ArrayList(items.flatMap { it.getAllSessions(trackingItemId != null) }.distinct())

                val sortedSessions = this@ChartsActivity.sessions
                // The start order is needed later: computeStats opens a new bar whenever the day
                // changes, and the estimate code treats first() as the earliest session.
                if (sortedSessions != null && sortedSessions.size > 1) {
                    sortedSessions.sortWith(compareBy { it.start })
                }
                reloadChart()
            }

            hideLoading()

            // Listeners are attached after hideLoading, so taps before the data is ready do
            // nothing.
            binding.estimationModeButton.setOnClickListener { showStatsMenu(it) }
            binding.chartView.setOnLongClickListener { _, item -> onBarLongClick(item) }
            binding.chartView.setOnClickListener { _, item -> onBarClick(item) }
            binding.imagesButton.setOnClickListener { onStatsClick() }
            binding.paletteButton.setOnClickListener { onPaletteClick() }
        }
    }

    /**
     * Popup anchored to the estimation area; each entry switches the range and redraws, except the
     * X-days entry, which waits for the picker.
     */
    private fun showStatsMenu(view: View) {
        MenuPopup(this)
            .addItem(getString(R.string.chart_range_7d), R.drawable.ic_empty) {
                setRange(TimeRange.SEVEN_DAYS)
            }
            .addItem(getString(R.string.chart_range_x_days), R.drawable.ic_empty) {
                // The range switches at once, but the chart reloads only when the picker returns a
                // value.
                range = TimeRange.X_DAYS
                val picker = NumberPickerDialog()
                picker.listener = SelectionListener {
                    // The picker result is a Pair whose first value is the chosen day count; 0
                    // becomes 1 so the later per-day division always has a window. The picker is
                    // capped at 31.
                    xDays = max(1L, ((it as Pair<*, *>).first as Int).toLong())
                    reloadChart()
                }
                picker.showDialog(this, xDays.toInt(), 31)
            }
            .addItem(getString(R.string.chart_range_week), R.drawable.ic_empty) {
                setRange(TimeRange.WEEK)
            }
            .addItem(getString(R.string.chart_range_2_weeks), R.drawable.ic_empty) {
                setRange(TimeRange.TWO_WEEKS)
            }.show(binding.estimationWrapper, this)
    }

    /**
     * Stores the range and rebuilds everything, because the estimation text is picked inside
     * reloadChart.
     */
    private fun setRange(range: TimeRange) {
        this.range = range
        reloadChart()
    }

    /**
     * Shows totals and daily averages for the month and the Monday-based week that contain the
     * tapped bar's day.
     */
    private fun onBarClick(item: ChartBar) {
        // While bars are hidden, a tap only brings them back instead of showing a selection.
        if (selectedBars.isNotEmpty()) {
            selectedBars.clear()
            reloadChart()
            return
        }

        val cal = GregorianCalendar()
        // Uses the bar's first session start as its day; a bar without sessions falls back to the
        // current time.
        @Suppress("UNCHECKED_CAST")
        val start = (item.sessions as? List<Session>)?.firstOrNull()?.start ?: Date()
        cal.time = start

        // First day of the bar's month and first day of the next month form a half-open month
        // range.
        val mCal = GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1)
        val monthStart = mCal.time
        mCal.add(Calendar.MONTH, 1)
        val monthEnd = mCal.time

        // Midnight of the bar's day. Example: a Sunday has DAY_OF_WEEK 1, so -(1 + 5) % 7 = -6
        // moves back to Monday; a Tuesday (3) gives -8 % 7 = -1.
        val wCal = GregorianCalendar(
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )

        // go back to the monday of the week
        wCal.add(Calendar.DAY_OF_YEAR, -(cal.get(Calendar.DAY_OF_WEEK) + 5) % 7)
        val weekStart = wCal.time

        wCal.add(Calendar.WEEK_OF_YEAR, 1)
        val weekEnd = wCal.time

        // The scope covers both the month and the week, because a week can reach into the next or
        // previous month.
        val scopeStart = if (monthStart.before(weekStart)) monthStart else weekStart
        val scopeEnd = if (monthEnd.after(weekEnd)) monthEnd else weekEnd

        cal.time = Date()
        val today =
            GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).time

        // Days counted so far in the month, up to and including today, and never past the month's
        // end. The added 12 hours absorbs a daylight-saving hour before the integer division.
        // Example: today is the 10th, so (start of the 11th - the 1st + 12h) / 1 day = 10. For a
        // past 30-day month the divisor is 30.
        val monthDivider =
            max(1L, (min(today.time + 86400000L, monthEnd.time) - monthStart.time + 43200000L) / 86400000L)
        val weekDivider =
            max(1L, (min(today.time + 86400000L, weekEnd.time) - weekStart.time + 43200000L) / 86400000L)

        val sessionList = ArrayList(sessions ?: emptyList())
        // Keeps only sessions strictly inside the scope: a session starting exactly at scopeStart
        // or ending exactly at scopeEnd is dropped.
        val filteredSessions = ArrayList(sessionList.filter { it.start > scopeStart && it.end < scopeEnd })
        if (filteredSessions.size > 1) {
            filteredSessions.sortWith(compareBy { it.start })
        }

        // No bars are built here; passing the bar's start makes weekMillis and monthMillis refer
        // to that bar's week and month.
        val stats = computeStats(null, filteredSessions, start)

        if (filteredSessions.isNotEmpty()) {
            binding.selectedDateText.text = "${TimeFormat.formatWeekday(start)} ${TimeFormat.formatDate(start)}"
            binding.selectedMonthTimeText.text = TimeFormat.formatDuration(stats.monthMillis)
            binding.selectedWeekTimeText.text = TimeFormat.formatDuration(stats.weekMillis)
            binding.selectedMonthAverageText.text = TimeFormat.formatDuration(stats.monthMillis / monthDivider)
            binding.selectedWeekAverageText.text = TimeFormat.formatDuration(stats.weekMillis / weekDivider)
            binding.selectionWrapper.visibility = View.VISIBLE
        } else {
            binding.selectionWrapper.visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the bar by recording it; reloadChart then removes its sessions and rebuilds the
     * remaining bars.
     */
    private fun onBarLongClick(item: ChartBar) {
        selectedBars.add(item)
        reloadChart()
    }

    /**
     * Opens the image sheet with the images gathered by the last reloadChart.
     */
    private fun onStatsClick() {
        val item = stats ?: return
        ImagePreviewDialog().show(this, item.images, null)
    }

    /**
     * Passes the item id (null when all items are charted) and asks the palette screen to include
     * children.
     */
    private fun onPaletteClick() {
        startActivity(Intent(this, PaletteActivity::class.java).apply {
            putExtra("uuid", trackingItemId)
            putExtra("includingChildren", true)
        })
    }

    /**
     * Rebuilds the whole screen from the current sessions, hidden bars, range and xDays; returns
     * without changes if the sessions are not loaded yet.
     */
    private fun reloadChart() {
        launch {
            // Copy taken before switching threads, so the filter sees one fixed set of hidden
            // bars.
            val excludedBars = ArrayList(selectedBars)
            val filteredSessions = withContext(Dispatchers.Default) {
                sessions?.filter { session ->
                    !excludedBars.containsWhere { it.sessions?.contains(session) == true }
                }
            } ?: return@launch
            val bars = ArrayList<ChartBar>()
            val now = Date()

            // computeStats fills bars in place; every bar gets its duration label before the chart
            // receives the dataset.
            val stats = withContext(Dispatchers.Default) {
                val stats = computeStats(bars, filteredSessions, now)
                // Stored before the item images are added; since the same object is then extended,
                // onStatsClick sees the full list.
                this@ChartsActivity.stats = stats

                // Item images are added as they are, but comment images go through distinct first.
                stats.images.addAll(trackingItems?.flatMap { it.images } ?: emptyList())
                stats.images.addAll(
                    trackingItems?.flatMap { item -> item.comments.flatMap { it.images } }?.distinct()
                        ?: emptyList()
                )
                // Palette refs are de-duplicated by product uuid, then entry uuid; refs with
                // neither id share one key and collapse to the first of them.
                stats.paletteRefs.addAll(
                    trackingItems?.flatMap { it.paletteRefs }
                        ?.distinctBy { it.product?.uuid ?: it.entry?.uuid ?: "" }
                        ?: emptyList()
                )
                for (bar in bars) {
                    bar.valueLabel = TimeFormat.formatDuration(bar.value.toLong())
                }
                binding.chartView.setDataset(bars)
                stats
            }

            // Defaults stay in place when there is too little tracked time to estimate. The block
            // below writes these variables, and they are read after it returns.
            var weekEstimate = "N/A"
            var twoWeeksEstimate = "N/A"
            var sevenDaysEstimate = "N/A"
            var xDaysEstimate = "N/A"
            var weekTime = -1L
            var twoWeeksTime = -1L
            var sevenDaysTime = -1L
            var xDaysTime = -1L
            var sevenDaysCount = 0L
            var xDaysCount = 0L

            // An estimate is computed only when a single item is charted. The wrapper stays hidden
            // if the item or its workload report is missing, or if no remaining work is given.
            trackingItemId?.let { id ->
                binding.estimationWrapper.visibility = View.GONE
                val estimated = withContext(Dispatchers.Default) {
                    val item = RealmStorage.find(TrackingItem::class, RealmStorage.Query("uuid", id))
                        ?: return@withContext null
                    val workloadReport = item.getWorkloadReport() ?: return@withContext null
                    // Days left = remaining work / average work per day, added to now. Example:
                    // 10h remaining and 14h in the last week gives 2h per day, so 5 days. Integer
                    // division truncates the day count.
                    workloadReport.remainingWorkNeeded?.let { remainingWork ->
                        val time = now.time
                        val weekAgo = Date(time - 604800000L)
                        val twoWeeksAgo = Date(time - 1209600000L)
                        val xDaysAgo = Date(time - xDays * 24 * 60 * 60 * 1000L)

                        // Both windows start at the beginning of the cutoff day and leave out
                        // today's sessions, so an unfinished day does not lower the average.
                        val sevenDaysSessions = filteredSessions.filter {
                            (isSameDay(it.start, weekAgo) || it.start > weekAgo) && !isSameDay(it.start, now)
                        }
                        val xDaysSessions = filteredSessions.filter {
                            (isSameDay(it.start, xDaysAgo) || it.start > xDaysAgo) && !isSameDay(it.start, now)
                        }
                        // Whole calendar weeks per isSameWeek: the week containing the moment
                        // seven days ago, and the week containing fourteen days ago.
                        val lastWeekSessions = filteredSessions.filter { isSameWeek(it.start, weekAgo) }
                        val weekBeforeSessions = filteredSessions.filter { isSameWeek(it.start, twoWeeksAgo) }

                        sevenDaysTime = sevenDaysSessions.sumOf { it.end.time - it.start.time }
                        xDaysTime = xDaysSessions.sumOf { it.end.time - it.start.time }
                        weekTime = lastWeekSessions.sumOf { it.end.time - it.start.time }
                        // The two-week total includes the one-week total, which is why it is
                        // divided by 14.
                        twoWeeksTime = weekTime + weekBeforeSessions.sumOf { it.end.time - it.start.time }

                        // remaining work divided by the average work per day gives the days left
                        if (weekTime != 0L) {
                            val perDay = weekTime / 7
                            if (perDay != 0L) {
                                val daysLeft = remainingWork / perDay
                                weekEstimate = TimeFormat.formatDate(Date(time + daysLeft * 24 * 60 * 60 * 1000L))
                            }
                        }
                        if (twoWeeksTime != 0L) {
                            val perDay = twoWeeksTime / 14
                            if (perDay != 0L) {
                                val daysLeft = remainingWork / perDay
                                twoWeeksEstimate =
                                    TimeFormat.formatDate(Date(time + daysLeft * 24 * 60 * 60 * 1000L))
                            }
                        }

                        // Divisor from the start of the earliest day with sessions in the window
                        // up to now. Example: the first session was three days ago at noon and it
                        // is now 15:00, so the count is 3. If older sessions exist, the whole
                        // window counts and the divisor becomes 7.
                        val sevenDaysStart = startOfDay(sevenDaysSessions.minOfOrNull { it.start } ?: now)
                        sevenDaysCount = (time - sevenDaysStart.time) / 86400000L
                        // filteredSessions.first() is the earliest session overall, because the
                        // list is sorted by start.
                        if (sevenDaysSessions.isNotEmpty() &&
                            filteredSessions.first().start < sevenDaysSessions.first().start
                        ) {
                            sevenDaysCount = 7L
                        }
                        if (sevenDaysCount != 0L) {
                            val perDay = sevenDaysTime / sevenDaysCount
                            if (perDay != 0L) {
                                val daysLeft = remainingWork / perDay
                                sevenDaysEstimate =
                                    TimeFormat.formatDate(Date(time + daysLeft * 24 * 60 * 60 * 1000L))
                            }
                        }

                        val xDaysStart = startOfDay(xDaysSessions.minOfOrNull { it.start } ?: now)
                        xDaysCount = (time - xDaysStart.time) / 86400000L
                        if (xDaysSessions.isNotEmpty() &&
                            filteredSessions.first().start < xDaysSessions.first().start
                        ) {
                            xDaysCount = xDays
                        }
                        if (xDaysCount != 0L) {
                            val perDay = xDaysTime / xDaysCount
                            if (perDay != 0L) {
                                val daysLeft = remainingWork / perDay
                                xDaysEstimate = TimeFormat.formatDate(Date(time + daysLeft * 24 * 60 * 60 * 1000L))
                            }
                        }
                        true
                    }
                }
                // Picks the text for the chosen range. The day-based ranges also show the number
                // of days the average was taken over.
                if (estimated != null) {
                    binding.estimationWrapper.visibility = View.VISIBLE
                    if (range == TimeRange.WEEK) {
                        binding.estimationText.text = getString(
                            R.string.estimation_week, TimeFormat.formatDuration(weekTime), weekEstimate
                        )
                    } else if (range == TimeRange.TWO_WEEKS) {
                        binding.estimationText.text = getString(
                            R.string.estimation_two_weeks, TimeFormat.formatDuration(twoWeeksTime), twoWeeksEstimate
                        )
                    } else if (range == TimeRange.SEVEN_DAYS) {
                        binding.estimationText.text = getString(
                            R.string.estimation_days, TimeFormat.formatDuration(sevenDaysTime),
                            sevenDaysCount, sevenDaysEstimate
                        )
                    } else {
                        binding.estimationText.text = getString(
                            R.string.estimation_days, TimeFormat.formatDuration(xDaysTime),
                            xDaysCount, xDaysEstimate
                        )
                    }
                }
            }

            // Loaded so the size and count of every stored image can be shown next to those of the
            // charted items.
            val allImages = withContext(Dispatchers.IO) {
                RealmStorage.findAll(Image::class)
            }

            // Views are touched only while isAlive still reports true after the background work.
            if (!isAlive()) return@launch

            // Scrolls the chart so the newest bars, which sit at the end of the list, are visible.
            binding.chartView.shownX = bars.size - binding.chartView.maxVisibleBars
            binding.chartView.invalidate()
            binding.totalTimeText.text = TimeFormat.formatDuration(stats.totalMillis)
            binding.monthTimeText.text = TimeFormat.formatDuration(stats.monthMillis)
            binding.weekTimeText.text = TimeFormat.formatDuration(stats.weekMillis)
            // Averages divide by the days elapsed so far in the current week and month, today
            // included, rather than by the full period.
            val weekDays = WeekdayHelper.dayIndex(now) + 1
            val monthDays = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            binding.monthAverageText.text = TimeFormat.formatDuration(stats.monthMillis / monthDays)
            binding.weekAverageText.text = TimeFormat.formatDuration(stats.weekMillis / weekDays)

            // number of calendar days between the first and the last session
            val totalDays = if (filteredSessions.isNotEmpty()) {
                // Midnight of the first and the last session day; the added 12 hours absorbs a
                // daylight-saving hour. Example: first on the 3rd and last on the 5th gives 2 + 1
                // = 3 days.
                val startCal = GregorianCalendar()
                startCal.time = filteredSessions[0].start
                val startCalFixed = GregorianCalendar(
                    startCal.get(Calendar.YEAR),
                    startCal.get(Calendar.MONTH),
                    startCal.get(Calendar.DAY_OF_MONTH)
                )
                val endCal = GregorianCalendar()
                endCal.time = filteredSessions[filteredSessions.size - 1].start
                (GregorianCalendar(
                    endCal.get(Calendar.YEAR),
                    endCal.get(Calendar.MONTH),
                    endCal.get(Calendar.DAY_OF_MONTH)
                ).time.time - startCalFixed.time.time + 43200000L) / 86400000L + 1L
            } else {
                0L
            }

            // Only file-scheme URIs are measured; files that no longer exist count as 0 bytes.
            val imagesSize = withContext(Dispatchers.IO) {
                stats.images.filter { it.imageUri.toString().startsWith("file") }
                    .sumOf { image ->
                        val file = image.imageUri?.takeIf { it.scheme == "file" }?.toFile()
                        if (file != null && file.exists()) file.length() else 0L
                    }
            }

            val allImagesSize = withContext(Dispatchers.IO) {
                allImages.filter { it.imageUri.toString().startsWith("file") }
                    .sumOf { image ->
                        val file = image.imageUri?.takeIf { it.scheme == "file" }?.toFile()
                        if (file != null && file.exists()) file.length() else 0L
                    }
            }

            binding.averagePerWorkDayText.text =
                TimeFormat.formatDuration(if (totalDays > 0L) stats.totalMillis / bars.size else 0L)
            binding.averagePerDayText.text =
                TimeFormat.formatDuration(if (bars.size > 0) stats.totalMillis / totalDays else 0L)
            binding.workDayCountText.text = bars.size.toString()
            binding.dayCountText.text = totalDays.toString()
            binding.sessionCountText.text = filteredSessions.size.toString()
            binding.imageCountText.text = stats.images.size.toString()
            // The size is shown in MiB (1048576 bytes). An English locale keeps the decimal point
            // independent of the device language.
            binding.imageSizeText.text = String.format(
                Locale.forLanguageTag("en-EN"),
                "%.1f", imagesSize / 1048576.0
            )

            binding.allImageCountText.text = allImages.size.toString()
            binding.allImageSizeText.text = String.format(
                Locale.forLanguageTag("en-EN"), "%.1f",
                allImagesSize / 1048576.0
            )

            binding.paletteCountText.text = stats.paletteRefs.size.toString()

            binding.itemCountText.text = trackingItems?.size?.toString() ?: "0"
        }
    }

    /**
     * Walks sessions in start order and adds their durations to the total and to the week and
     * month of date. When bars is non-null, it also builds one bar per calendar day with the day's
     * total and sessions. Input that is not sorted by start would split a day into several bars.
     */
    private fun computeStats(
        bars: MutableList<ChartBar>?, sessions: List<Session>,
        date: Date
    ): ChartStats {
        // compute statistics

        val result = ChartStats()
        // Start of the previous session, compared with the current one to detect a change of day
        // or week.
        var lastItem: Date? = null
        var i = 0
        var dayTime: Long = 0

        for (session in sessions) {
            result.images.addAll(session.comments.flatMap { it.images }.filter { it.imageUri != null })

            // alternate the bar color with every new week
            if (lastItem == null || !isSameWeek(lastItem, session.start)) {
                // Flips between 1 and 0, so the first week is index 1, the next 0, and so on.
                i = 1 - i
            }

            // The first session always opens a bar, so the last bar is always present when it is
            // updated below.
            if (lastItem == null || !isSameDay(lastItem, session.start)) {
                bars?.add(
                    ChartBar().also { bar ->
                        bar.label =
                            "${TimeFormat.formatWeekday(session.start)}  \n${
                                TimeFormat.formatShortDate(session.start)
                            }"
                        bar.index = i
                        bar.sessions = mutableListOf()
                    })

                dayTime = 0
            }

            // Running duration of the current day, written to the last bar after each session.
            dayTime += session.end.time - session.start.time
            result.totalMillis += (session.end.time - session.start.time)

            if (isSameWeek(session.start, date)) result.weekMillis += (session.end.time - session.start.time)
            if (isSameMonth(session.start, date)) result.monthMillis += (session.end.time - session.start.time)

            // Adds the session to the bar opened most recently, which is the current day's bar
            // while the sessions stay sorted.
            bars?.let { it[it.size - 1] }?.let { bar ->
                bar.total = dayTime
                bar.sessions?.add(session)
            }

            lastItem = session.start
        }
        return result
    }
}
