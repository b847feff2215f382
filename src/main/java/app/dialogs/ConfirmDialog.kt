/*
 * Shows a dialog with two checkboxes and hands their checked states to a listener as a Pair when
 * the action button is pressed. The listener and both enabled flags must be set before the dialog
 * resumes, because onResume reads them there and dismisses at once if no listener is set.
 */
package app.dialogs

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.CheckboxBaseBinding
import app.listeners.AnySelectionListener as SelectionListener

class ConfirmDialog :
    BaseBindingDialog<CheckboxBaseBinding>(
        R.layout.item_recovery_path
    ) {
    private var listener: SelectionListener? = null
    private var option1Enabled: Boolean = true
    private var option2Enabled: Boolean = true

    /**
     * Sends the states as (first, second), e.g. Pair(true, false) when only the first box is
     * ticked, then closes; a call while not resumed does nothing.
     */
    private fun confirm() {
        if (!isResumed)
            return

        listener?.onSelected(Pair(
            binding.firstCheckBox.isChecked,
            binding.secondCheckBox.isChecked
        ))

        dismiss()
    }
    fun setConfirmListener(listener: SelectionListener?) {
        this.listener = listener
    }
    fun setOption1Enabled(enabled: Boolean) {
        this.option1Enabled = enabled
    }
    fun setOption2Enabled(enabled: Boolean) {
        this.option2Enabled = enabled
    }
    fun show(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, javaClass.name)
    }
    override fun onResume() {
        super.onResume()

        if (listener == null)
        {
            Log.e(javaClass.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        binding.firstCheckBox.isEnabled = option1Enabled
        binding.secondCheckBox.isEnabled = option2Enabled

        binding.actionButton.setOnClickListener {
            confirm()
        }
    }
}
