/*
 * Renders a tracking item's workload report as a due card. The report is formatted into a status,
 * and the whole view is hidden when there is no report or the status has no summary. Otherwise the
 * labels, progress bar, due date and close button are filled from that status. bind casts the
 * generic item and delegates to showItem. The owner sets onDelete, and the close button invokes
 * it. An item is overdue when remainingWorkNeeded is below zero, and the work text then moves from
 * firstLabel to thirdLabel.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.ProgressCardBinding2
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem
import style.ViewStyleBinder
import app.gallery.TimeFormatter
import app.ui.ContextHelper
import app.ui.WorkloadStatusFormatter
import app.ui.WorkloadStatusFormatter.WorkloadStatus.Severity

class DuetemView(
	context: Context, attrs: AttributeSet
) : BaseBindingView<ProgressCardBinding2>(context, R.layout.item_due, attrs), Bindable<Any?>, Selectable {

	var onDelete: (() -> Unit)? = null


	override fun onBind() {
		super.onBind()
		ViewStyleBinder(binding.progressWrapper)
	}

	override fun bind(item: Any?) {
		// The item must be a non-null TrackingItem: `!!` throws on null and the cast throws on any
		// other type.
		showItem(item!! as TrackingItem)
	}

	override fun setSelection(selected: Boolean) {}


	fun showItem(item: TrackingItem) {
		// Overdue and detailed parts are forced into the status. With no report the view becomes
		// GONE and the method returns before any label is touched.
		val status = item.getWorkloadReport()?.let {
			WorkloadStatusFormatter(context).setIncludeOverdue(true).setForceDetail(true).buildStatus(it)
		} ?: run {
			visibility = View.GONE
			return
		}
		if (status.summary == null) {
			visibility = View.GONE
			return
		}
		// A null remainingWorkNeeded counts as 0, so it is not overdue; for example, -30 is
		// overdue.
		val isOverdue = (item.getWorkloadReport()?.remainingWorkNeeded ?: 0) < 0L

		// thirdLabel is visible only for an undated report that is overdue and has work text; any
		// dated report hides it.
		binding.thirdLabel.isVisible = item.getWorkloadReport()?.run {
			if (dueAt == null) (remainingWorkNeeded ?: 0) < 0L && status.workText != null
			else false
		} ?: false
		visibility = View.VISIBLE
		status.summary?.apply {
			// Any level other than WARNING or ERROR, including the default case, gets the info
			// fill.
			when (status.level) {
				Severity.WARNING -> setBackgroundColor(ContextCompat.getColor(context, R.color.warning_fill))
				Severity.ERROR -> setBackgroundColor(ContextCompat.getColor(context, R.color.error_fill))
				else -> setBackgroundColor(ContextCompat.getColor(context, R.color.info_fill))
			}
		}
		status.percent?.let {
			binding.progressBar.progress = it.toFloat()
			binding.progressBar.isVisible = true
		} ?: let {
			binding.progressBar.isVisible = false
		}
		status.workText?.let {
			// Removes ", " separators, so "2h, 30m" becomes "2h30m"; overdue items show an empty
			// firstLabel.
			binding.firstLabel.text = if (isOverdue) "" else it.replace(", ", "")
			binding.firstLabel.isVisible = true
			binding.thirdLabel.text = if (isOverdue) it.replace(", ", "") else ""
			// This overrides the visibility set just above. The label is also hidden for undated
			// overdue items while showWorkloadDetails is on.
			binding.firstLabel.isVisible =
				!isOverdue && !(item.getWorkloadReport()?.dueAt == null && (item.getWorkloadReport()?.remainingWorkNeeded
					?: 0) < 0L && TrackingItemView.showWorkloadDetails)
		} ?: hideTitle()
		status.extraText?.let {
			binding.secondLabel.text = it
			binding.secondLabel.isVisible = true
		} ?: hideSubtitle()
		// Without a due date both the title and the subtitle are hidden.
		item.getWorkloadReport()?.dueAt?.let {
			val dateStr = TimeFormatter.formatLocalDate(it, ContextHelper.get(this))
			val formattedDate = TrackingItemView.dateFormat.format(it)
			// The "#" placeholder in the formatted date is replaced by the local date text.
			binding.titleView.text = formattedDate.replace("#", dateStr)
			binding.subtitleView.text = status.dueText ?: ""
			binding.titleView.isVisible = true
			binding.subtitleView.isVisible = true
		} ?: let {
			binding.titleView.isVisible = false
			binding.subtitleView.isVisible = false
		}
		// The button is shown only when a delete callback exists and the item has a workload, but
		// the listener is attached either way.
		binding.closeButton.isVisible = onDelete != null && item.workload != null
		binding.closeButton.setOnClickListener { onDeleteClicked() }
	}
	private fun hideSubtitle() {
		binding.secondLabel.isVisible = false
	}
	private fun hideTitle() {
		binding.firstLabel.isVisible = false
	}

	private fun onDeleteClicked() {
		onDelete?.invoke()
	}

}
