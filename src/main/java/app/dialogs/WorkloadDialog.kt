/*
 * Edits one Workload2 in place. Its due date and estimation are changed through pickers opened
 * from the workload view, and each change redraws the view and calls the save listener. show
 * stores the workload; onResume dismisses the dialog when the workload or the save listener is
 * missing, and otherwise bindWorkload wires the view callbacks and buttons. A long click on the
 * calendar asks for confirmation and then clears only the due date. The back button hands the item
 * to the separate delete listener.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import app.cleanup.ThemeManager
import app.databinding.WorkloadBinding
import app.listeners.DataChangedListener
import app.listeners.Disposable
import tracking.Workload2
import app.ui.ContextHelper
import app.util.ValuePair
import de.garbelio.trackmytime.R
import java.util.Calendar
import java.util.Date

class WorkloadDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_workload) {

    private var workload: Workload2? = null

    private var onSaveListener: DataChangedListener? = null

    private var onDeleteListener : Disposable? = null

    /**
     * The positive button clears the due date; cancel does nothing, so the workload stays as it
     * was.
     */
    private fun showDeleteConfirmation(workload: Workload2) {
        AlertDialog.Builder(requireActivity(), ThemeManager.dialogTheme)
            .setMessage(getString(R.string.delete_workload_confirmation_message))
            .setPositiveButton(R.string.delete) { dialog, which ->
                onDeleteConfirmed(workload, dialog, which)
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                onDeleteCancelled(dialog, which)
            }.create().show()
    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
    }

    private fun onDeleteConfirmed(
        workload: Workload2,
        dialog: DialogInterface,
        which: Int
    ) {
        // Only dueAt is cleared; the workload object is kept, redrawn and reported to the save
        // listener like any other edit.
        workload.dueAt = null
        val binding = binding as WorkloadBinding
        binding.workloadView.setData(workload)
        onSaveListener?.onDataChanged()
    }

    private fun showDatePicker(workload: Workload2) {
        // Opens on the current due date, or on today when none is set.
        val calendar = Calendar.getInstance().apply {
            time = workload.dueAt ?: Date()
        }
        val picker = DatePickerDialog(
            ContextThemeWrapper(
                ContextHelper.get(this),
                ThemeManager.dialogTheme
            ),
            { picker, year, month, day ->
                onDateSet(workload, picker, year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        picker.show()
    }

    private fun showEstimationPicker(workload: Workload2) {
        val dialog = TimeEditDialog()
        // The cast expects TimeEditDialog to return a ValuePair of a nullable Long and a Boolean;
        // only the first value is used.
        dialog.setConfirmListener{
            @Suppress("UNCHECKED_CAST")
            onEstimationSet(workload, it as ValuePair<Long?, Boolean>)
        }
        // onEstimationSet ignores the Boolean part of the result, so the checkbox is hidden.
        dialog.setCheckboxVisible(false)
        // without an estimation the picker starts at one hour
        dialog.show(ContextHelper.get(this), workload.estimation ?: 3600000L)
    }

    //region WORKLOAD DATA HANDLING

    private fun onEstimationSet(
        workload: Workload2,
        it: ValuePair<Long?, Boolean>
    ) {
        // A null first value removes the estimation from the workload.
        workload.estimation = it.first
        val binding = binding as WorkloadBinding
        binding.workloadView.setData(workload)
        onSaveListener?.onDataChanged()
    }

    private fun onDateSet(
        workload: Workload2,
        picker : DatePicker,
        year : Int,
        month:Int,
        day : Int
    ) {
        val calendar = Calendar.getInstance()
        // The month from the DatePicker is zero-based like Calendar.MONTH, so it is stored without
        // adjustment; 0 means January.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Hour and minute are reset so the due time falls at the start of the picked day in the
        // default time zone; a pick made in the afternoon still stores 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        workload.dueAt = calendar.time
        val binding = binding as WorkloadBinding
        binding.workloadView.setData(workload)
        onSaveListener?.onDataChanged()
    }

    //endregion

    //region UI EVENTS

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        // Only the delete listener decides what happens; this handler itself does not dismiss the
        // dialog.
        onDeleteListener?.dispose()
    }

    //endregion


    fun bindWorkload(workload: Workload2) {
        this.workload = workload
        val binding = binding as WorkloadBinding
        // Each callback captures the workload passed in here, so edits go to that object even if
        // the field is replaced later.
        binding.workloadView.onCalendarLongClicked = Disposable {
            showDeleteConfirmation(workload)
        }
        binding.workloadView.onCalendarClicked = Disposable {
            showDatePicker(workload)
        }
        binding.workloadView.onEditTotalClicked = Disposable {
            showEstimationPicker(workload)
        }
        binding.workloadView.setData(workload)
        // Both handlers only dismiss; every edit has already been reported to the save listener
        // when it was made.
        binding.footerLayout.setOnClickListener(this::onCancelClick)
        binding.actionButton.setOnClickListener(this::onCloseClick)
        binding.backButton.setOnClickListener(this::onDeleteClick)
    }

    fun setOnSaveListener(listener: DataChangedListener) {
        this.onSaveListener = listener
    }

    fun setOnDeleteListener(onDeleteListener: Disposable) {
        this.onDeleteListener = onDeleteListener
    }

    fun show(context: AppCompatActivity, workload: Workload2) {
        this.workload = workload
        show(context.supportFragmentManager, WorkloadDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (workload == null || onSaveListener == null) {
            Log.e(
                WorkloadDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            dismiss()
        } else {
           // Runs on every resume, so the callbacks, buttons and view data are set again when the
           // dialog returns to the foreground.
           bindWorkload(workload!!)
        }
    }
}
