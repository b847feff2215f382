/*
 * Fills a workload detail card with a due-date line showing days left or overdue, and with the
 * estimated hours remaining or exceeded. setData reads the Workload2, writes the binding's texts
 * and visibilities, and wires the buttons to the three Disposable fields. Those fields are read at
 * tap time, so they may be set before or after setData.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

import app.listeners.Disposable

import app.databinding.DetailBinding2

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView

import tracking.Workload2

import java.util.Date

import kotlin.math.ceil

open class WorkloadView(context: Context, attrs: AttributeSet) : BaseBindingView<DetailBinding2>(context, R.layout.view_workload, attrs) {
    var onEditTotalClicked: Disposable? = null
    var onCalendarClicked: Disposable? = null
    var onCalendarLongClicked: Disposable? = null

    private lateinit var workload: Workload2

    companion object {
        /**
         * Shared by all instances and built once, with the locale seen on the first setData.
         */
        private var dateFormat: java.text.DateFormat? = null
    }

    fun setData(workload: Workload2) {
        this.workload = workload

        if(dateFormat == null)
            dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, if(Build.VERSION.SDK_INT >= 24) resources.configuration.locales[0] else resources.configuration.locale)

        if (workload.dueAt != null) {
            // Fractional days until due. The Long division by 86400 truncates before the division
            // by 1000.0, so 200,000,000 ms gives 2314 and then 2.314 days.
            val days = ((workload.dueAt?.time ?: 0L) - Date().time) / 86400 / 1000.0
            // For example, 2.3 days shows 3 days left, 0.5 shows one day left, -0.4 shows expired
            // today, and -2.7 shows 2 days expired.
            val dueText = when {
                days > 1 -> resources.getString(R.string.item_days_left, ceil(days).toInt())
                days <= 1 && days > 0 -> resources.getString(R.string.item_day_left)
                days <= 0 && days > -1 -> resources.getString(R.string.item_today_expired)
                else -> resources.getString(R.string.tsk_days_expired, (-days).toInt())
            }
            binding.nameText.text = dueText
            binding.nameText.visibility = View.VISIBLE
            binding.titleText.text = dateFormat?.format(workload.dueAt)
        } else {
            binding.nameText.visibility = View.GONE
            binding.titleText.setText(R.string.item_today)
        }

        if (workload.estimation != null) {
            val estimation = workload.estimation!!.toLong()
            binding.unitText.text = resources.getString(R.string.bit_estimation_hours, estimation / 3600000f)
            binding.unitText.visibility = View.VISIBLE

            // Work done since creation is currentWorkAmount minus createdAtWorkAmount. With 2 h
            // estimated, 1.5 h now and 0.5 h at creation, 1 h remains.
            val remainingMs = estimation - (workload.currentWorkAmount() ?: 0L) + (workload.createdAtWorkAmount ?: 0L)

            val remainingTotalHours = remainingMs / 3600000f

            binding.headingText.text = when {
                remainingTotalHours > 0 -> {
                    // Values above 0 up to 0.1 h use the lowest string, and the shown number is
                    // raised to at least 0.1.
                    resources.getString(if (remainingTotalHours <= 0.1f) R.string.tsk_today_total_lowest else R.string.tsk_today_total, 0.1f.coerceAtLeast(0f.coerceAtLeast(remainingTotalHours)))
                }
                else -> {
                    context.getString(R.string.item_finished)
                }
            }
            // Over budget shows finished plus the excess as positive hours, so -0.5 shows 0.5.
            if (remainingTotalHours < 0) {
                binding.noteText.text = resources.getString(R.string.item_exceed_workload, -remainingTotalHours)
                binding.noteText.visibility = View.VISIBLE
            } else {
                binding.noteText.visibility = View.GONE
            }
        } else {
            binding.headingText.setText(R.string.item_today)
            binding.unitText.visibility = View.GONE
            binding.noteText.visibility = View.GONE
        }

        binding.secondaryButton.setOnClickListener {
            onEditTotalClicked?.run()
        }
        binding.actionButton.setOnClickListener {
            onCalendarClicked?.run()
        }
        binding.actionButton.setOnLongClickListener {
            onCalendarLongClicked?.run()
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }

}
