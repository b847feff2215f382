/*
 * Turns a workload report into display texts, a completion percent and a severity level.
 * buildStatus derives a due phrase from the due date relative to the current time, a work phrase
 * from the remaining work, and an extra phrase (hours per day or total estimate), then joins them
 * into the summary. The two flags are set through chained setters before buildStatus and decide
 * whether negative remaining work, meaning overdue, is reported.
 */
package app.ui

import android.content.Context
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.WorkloadReport
import java.util.Date
import kotlin.math.ceil

class WorkloadStatusFormatter(private val context: Context) {
    private var includeOverdue: Boolean = false
    private var forceOverdueDetail: Boolean = false

    class WorkloadStatus {
        var summary: String? = null
        var percent: Float? = null
        var level: Severity = Severity.NORMAL

        var dueText: String? = null
        var workText: String? = null
        var extraText: String? = null
        enum class Severity {
            NORMAL,
            WARNING,
            ERROR,
        }
    }

    fun buildStatus(workload: WorkloadReport) : WorkloadStatus {
        val result = WorkloadStatus()

        val workNeededMs = workload.remainingWorkNeeded ?: 0L
        var dueText = ""
        var dueDays = 0.0
        if (workload.dueAt != null) {
            // Milliseconds divided by 86,400,000 give fractional days, negative once past due; for
            // example, 36 hours ahead gives 1.5, which ceil turns into 2 days.
            dueDays = ((workload.dueAt?.time ?: 0L) - Date().time) / (24.0*3600) / 1000
            // Past one day overdue, toInt truncates toward zero, so -2.7 days reads as 2 days
            // overdue.
            dueText = when {
                dueDays > 1 -> context.getString(R.string.due_in_d_days, ceil(dueDays).toInt())
                dueDays <= 1 && dueDays > 0 -> context.getString(R.string.due_in_one_day)
                dueDays <= 0 && dueDays > -1 -> context.getString(R.string.due_today)
                else -> context.getString(R.string.overdue_since_d_days, -dueDays.toInt())
            }
        }

        // Examples: 0.5 gives "30m", 2.25 gives "2h 15m", and 2.0 gives "2h" because the " 0m"
        // tail is removed.
        fun formatHours(hours: Double) = when {
            hours < 1 -> "${(hours * 60).toInt()}m"
            else -> String.format("%dh %dm", hours.toInt(), ((hours - hours.toInt())*60).toInt()).replace(" 0m", "") }

        var workText = ""
        var extraText = ""
        workload.remainingWorkNeeded?.also { workNeeded ->
            when {
                (workNeeded) < 0 -> {
                    // Negating the hours prints the overdue amount as a positive number.
                    if (includeOverdue && (dueText.isEmpty() || forceOverdueDetail)) {
                        val hours = workNeeded / (3600.0 * 1000)
                        workText = context.getString(R.string.d_h_overdue, -hours)
                    }
                }

                (workNeeded) > 0 -> {
                    val workHours = maxOf(0, workNeeded) / (3600.0 * 1000)
                    val workMins = (maxOf(0, workNeeded) / (60 * 1000))
                    // The comma prefix is needed because the summary concatenates the phrases with
                    // no separator.
                    workText =
                        (if (dueText.isNotEmpty()) ", " else "") +
                                if (workHours < 1) context.getString(R.string.d_mins_needed, workMins)
                                else context.getString(R.string.d_hours_needed, formatHours(workHours))
                    if (workload.dueAt != null) {
                        if (dueDays > -1.0) {
                            // only show "hours per day needed today" until after the job is due
                            val numDays = ceil(dueDays)
                            // A factor of at least 1 avoids dividing by 0 when the job is due
                            // today; for example, 10 hours due in 2.3 days gives ceil 3 and "3h
                            // 20m/d".
                            val factor = maxOf(1.0, numDays)
                            val hoursPerDay = workHours / factor
                            extraText = " ➜ ${formatHours(hoursPerDay)}/d"
                        }
                    }
                }

                else -> {}
            }
        }

        // The total estimate is shown only when there is no due phrase and no per-day rate, and
        // never for overdue work.
        if (dueText.isEmpty() && workText.isNotEmpty() && extraText.isEmpty() && workload.totalWorkEstimated != null && workNeededMs>=0) {
            val totalEstimatedHours = (workload.totalWorkEstimated ?: 0L) / (3600.0 * 1000)
            extraText = " " + context.getString(R.string.total_estimated_d_hours, formatHours(totalEstimatedHours))
        }

        // A total of 0 or less is raised to a divisor of 1. A missing
        // total gives a divisor of 1.
        result.percent = 100f - workNeededMs * 100f / maxOf(1L, workload.totalWorkEstimated ?: 1L)
        if (dueText.isNotEmpty() || workText.isNotEmpty() || extraText.isNotEmpty()) {
            // dueDays stays 0.0 when no due date is set, so such reports keep NORMAL unless
            // overdue work is included.
            if (dueDays >= 2)
                result.level = WorkloadStatus.Severity.WARNING
            else if (dueDays != 0.0 || (includeOverdue && workNeededMs < 0))
                result.level = WorkloadStatus.Severity.ERROR
            result.summary = "$dueText$workText$extraText".trim()
        }

        result.dueText = dueText
        result.workText = workText
        result.extraText = extraText
        return result
    }

    /**
     * Both setters return this formatter so calls can be chained.
     */
    fun setIncludeOverdue(include: Boolean): WorkloadStatusFormatter = also { includeOverdue = include }
    fun setForceDetail(forceDetail: Boolean) : WorkloadStatusFormatter {
        forceOverdueDetail = forceDetail
        return this
    }
}
