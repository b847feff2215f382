/*
 * Shows a dialog where the user types a name, picks a time and submits both as one NamedTimestamp
 * to a listener that must be set before showing. setupViews turns off the time editor's extended
 * mode, and onCreateDialog asks for the soft keyboard. onResume either closes the dialog when no
 * listener is set, or focuses the text field and wires every click and editor action. The keyboard
 * action and the save button both submit through submitEntry, which ignores blank names and closes
 * after notifying. The options state lives in two places: the optionsExpanded flag, flipped by the
 * remove button, and the input layout's visibility, read by toggleOptions.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import compat.DrawableUtils
import app.databinding.TimeEntryBinding3 as TimeEntryBinding
import app.util.setOnClick
import app.util.setOnEditorAction
import app.listeners.AnySelectionListener as SelectionListener
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.ToastUtils

class AddItemDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_create_project) {

    private var onAddListener: SelectionListener? = null

    /**
     * Flipped only by onToggleOptionsClick and read by isOptionsExpanded; the visibility-based
     * toggle never changes it.
     */
    private var optionsExpanded = true

    private var initialName : String? = null

    /**
     * Shows either the hint text alone or the title and input layout together, never both, so true
     * hides the hint.
     */
    private fun setOptionsExpanded(expand: Boolean) {
        val binding = binding as TimeEntryBinding
        binding.hintText.visibility = if (expand)
            View.GONE
        else
            View.VISIBLE
        binding.titleText.visibility = if (expand)
            View.VISIBLE
        else
            View.GONE
        binding.inputLayout.visibility = if (expand)
            View.VISIBLE
        else
            View.GONE
    }

    private fun submitEntry() {
        val binding = binding as TimeEntryBinding
        // Trimmed so that a name of only spaces counts as empty and nothing is sent.
        val name = binding.timeInput.text.toString().trim()
        if(name.isEmpty()) {
            return
        }
        // The listener gets the trimmed name with the time editor's current value; with no
        // listener set, the dialog still closes.
        this.onAddListener?.onSelected(
            NamedTimestamp(
                name,
                binding.timeEditView.time
            )
        )
        close()
    }

    //region UI EVENTS

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Both next and done submit; if the name is blank, submitEntry returns early and the
        // dialog stays open.
        if (actionId == EditorInfo.IME_ACTION_NEXT
            || actionId == EditorInfo.IME_ACTION_DONE
        ) {
            submitEntry()
            return true
        }
        return true
    }

    private fun onToggleOptionsClick(view: View) {
        // Only the flag, the toast text and the icon change here; the visibility of the option
        // views is left as it is.
        this.optionsExpanded = !this.optionsExpanded
        ToastUtils.showToastRes(
            if (this.optionsExpanded)
                R.string.message_calendar_options_hide
            else
                R.string.message_calendar_options_show,
            ContextHelper.get(this),
            Toast.LENGTH_SHORT
        )
        val binding = binding as TimeEntryBinding
        binding.removeButton.setImageDrawable(
            DrawableUtils.getDrawable(
                ContextHelper.get(this),
                if (this.optionsExpanded)
                    R.drawable.ic_expand
                else
                    R.drawable.ic_collapse
            )
        )
    }

    private fun onShowOptionsClick(view: View) {
        toggleOptions()
    }

    private fun onHideOptionsClick(view: View) {
        toggleOptions()
    }

    private fun onAddClick(view: View) {
        submitEntry()
    }

    //endregion


    private fun toggleOptions() {
        val binding = binding as TimeEntryBinding
        // Treats the input layout's current visibility as the state, so a visible layout collapses
        // and a hidden one expands.
        setOptionsExpanded(binding.inputLayout.visibility != View.VISIBLE)
    }

    fun isOptionsExpanded() = this.optionsExpanded

    fun setOnAddListener(onAddListener: SelectionListener) {
        this.onAddListener = onAddListener
    }

    fun show(context: AppCompatActivity, text: String) {
        this.initialName = text
        show(context.supportFragmentManager, AddItemDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Without a listener nothing can receive the entry, so the dialog closes instead of wiring
        // its views.
        if (onAddListener==null) {
            Log.e(
                AddItemDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            close()
        } else {
            val binding = binding as TimeEntryBinding
            binding.timeInput.requestFocus()
            // Handlers are attached in onResume, so they are set again each time the dialog
            // resumes.
            binding.timeInput.setOnEditorAction(this::onEditorAction)
            binding.removeButton.setOnClickListener(this::onToggleOptionsClick)
            binding.hintText.setOnClick(this::onShowOptionsClick)
            binding.titleText.setOnClick(this::onHideOptionsClick)
            binding.saveButton.setOnClick(this::onAddClick)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Asks the window to show the soft keyboard on open, which pairs with the focus request in
        // onResume.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun setupViews() {
        (binding as TimeEntryBinding).timeEditView.extended = false
    }

    class NamedTimestamp(val name: String, val timestamp: Long)
}
