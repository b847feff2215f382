/*
 * Lets the user edit one time value, with an optional checkbox, and passes both to a confirm
 * listener. show stores the start time, and onResume fills the editor and keeps selectedTime in
 * step with edits. Only the time is kept in saved instance state.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.TimeEntryBinding
import app.util.setOnClick
import app.listeners.AnySelectionListener as SelectionListener
import app.listeners.AmountChangeListener
import app.util.ValuePair as TimeSelection
import de.garbelio.trackmytime.R

class TimeEditDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_time_edit) {
    private var selectedTime: Long? = null
    private var confirmListener: SelectionListener? = null
    private var checkboxVisible = true

    /**
     * Sends the editor's time and checkbox state only when both a listener and a time exist. The
     * dialog closes either way.
     */
    private fun onConfirm() {
        confirmListener?.let {
            selectedTime?.let { _ ->
                val binding = binding as TimeEntryBinding
                binding.timeEdit.clearFocus()
                it.onSelected(TimeSelection(binding.timeEdit.time, binding.enabledCheck.isChecked))
            }
        }
        dismiss()
    }

    private fun setTime(selected: Long?) {
        selectedTime = selected
    }

    private fun onConfirmClicked(view: View) {
        onConfirm()
    }

    fun setConfirmListener(confirmListener: SelectionListener?) {
        this.confirmListener = confirmListener
    }

    fun setCheckboxVisible(checkboxVisible: Boolean) {
        this.checkboxVisible = checkboxVisible
    }

    /**
     * A null time makes onResume dismiss the dialog at once.
     */
    fun show(context: AppCompatActivity, time: Long?) {
        selectedTime = time
        show(context.supportFragmentManager, TimeEditDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Dismisses unless show supplied a time and a listener was set beforehand.
        if (selectedTime == null || confirmListener == null) {
            Log.e(
                TimeEditDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            dismiss()
            return
        }

        val binding = binding as TimeEntryBinding
        binding.timeEdit.run {
            time = selectedTime ?: 0
            // stores the edited time in the dialog, not in the view
            onDataChanged = AmountChangeListener { this@TimeEditDialog.setTime(it as Long?) }
        }
        binding.enabledCheck.visibility = if (checkboxVisible) View.VISIBLE else View.GONE

        binding.timeConfirm.setOnClick(::onConfirmClicked)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null time is saved as 0, so after recreation selectedTime is 0 rather than null and
        // passes the onResume check.
        outState.putLong("time", selectedTime ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        savedInstanceState?.let {
            // Only the time is restored here. The listener must be set again on the recreated
            // dialog, or onResume dismisses it.
            selectedTime = savedInstanceState.getLong("time")
        }

        return d
    }

}
