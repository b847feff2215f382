/*
 * Asks for one line of text and passes it, trimmed, to the listener. The caller sets the listener,
 * then calls showDialog, or its aliases show and showInput, with the starting text and an optional
 * label and description. onResume fills the views, or dismisses at once if the text or listener is
 * missing. The add button or the keyboard's Next or Done key submits: the entry is trimmed,
 * ignored if empty, and otherwise sent to the listener before the dialog closes. A non-null
 * passwordVisible adds an eye button that flips it, and the typed text is saved and fed back as
 * the starting text on recreation.
 */
package app.dialogs

import de.garbelio.trackmytime.R
import app.databinding.TextEntryDialogBinding
import app.ui.ContextHelper
import app.listeners.SelectionListener
import compat.DrawableUtils
import app.util.StringUtils
import app.util.setClickHandler
import app.util.setEditorActionHandler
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
import de.garbelio.trackmytime.view.ToastUtils

class TextInputDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_name_edit) {

    var listener: SelectionListener<String>? = null
    private var label: String? = null
    private var description: String? = null
    private var initialText: String? = null
    var hint: String? = null
    private var firstRun = true
    var passwordVisible: Boolean? = null

    /** The same toggle as passwordVisible, under the name other callers use. */
    var alignNew: Boolean?
        get() = passwordVisible
        set(value) { passwordVisible = value }

    /**
     * JvmName gives these Java-facing methods JVM names that do not clash with the accessors
     * Kotlin already generates for the listener, passwordVisible and alignNew properties.
     */
    @JvmName("setListenerOf")
    fun setListener(listener: SelectionListener<String>?) {
        this.listener = listener
    }

    fun setOnConfirm(listener: SelectionListener<String>?) {
        this.listener = listener
    }

    @JvmName("setPasswordVisibleOf")
    fun setPasswordVisible(visible: Boolean?) {
        passwordVisible = visible
    }

    @JvmName("getPasswordVisibleOf")
    fun getPasswordVisible(): Boolean? = passwordVisible

    @JvmName("setAlignNewOf")
    fun setAlignNew(value: Boolean?) {
        alignNew = value
    }

    private fun submit() {
        if (!isResumed) {
            return
        }
        val text = StringUtils.trim(binding<TextEntryDialogBinding>().nameEdit.text.toString()).toString()
        // An entry that is empty after trimming leaves the dialog open and the listener uncalled.
        if (text.isEmpty())
            return
        listener?.invoke(text)
        dismiss()
    }

    private fun togglePasswordVisibility(view: View) {
        // Null counts as hidden, so the first tap on an unset toggle turns it to true. A toast
        // names the new state and the icon swaps to match.
        passwordVisible = !(passwordVisible == true)
        val res = if (passwordVisible == true) R.string.Text_PasswordShow else R.string.Text_PasswordHide
        ToastUtils.showToastRes(res, ContextHelper.get(this), Toast.LENGTH_SHORT)
        binding<TextEntryDialogBinding>().clearButton.setImageDrawable(DrawableUtils.getDrawable(ContextHelper.get(this), if (passwordVisible == true) R.drawable.ic_eye else R.drawable.ic_eye_off))
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            submit()
        }
        // Returning true consumes every editor action, including ones that do not submit.
        return true
    }

    private fun onAddClick(view: View) {
        submit()
    }

    fun showDialog(context: AppCompatActivity, text: String, label: String? = null, description: String? = null) {
        initialText = text
        this.label = label
        this.description = description
        show(context.supportFragmentManager, TextInputDialog::class.java.name)
    }

    fun show(context: AppCompatActivity, text: String, label: String? = null, description: String? = null) =
        showDialog(context, text, label, description)

    fun showInput(context: AppCompatActivity, text: String, label: String? = null, description: String? = null) =
        showDialog(context, text, label, description)

    override fun onResume() {
        super.onResume()
        // initialText is null when showDialog was never called and no saved text was restored, so
        // there is nothing to edit.
        if (initialText == null || listener == null) {
            Log.e(TextInputDialog::class.java.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        // The eye button appears only when the caller set passwordVisible, to true or false.
        binding<TextEntryDialogBinding>().clearButton.visibility = if (passwordVisible != null) View.VISIBLE else View.GONE
        binding<TextEntryDialogBinding>().clearButton.setImageDrawable(DrawableUtils.getDrawable(ContextHelper.get(this), if (passwordVisible == true) R.drawable.ic_eye else R.drawable.ic_eye_off))
        binding<TextEntryDialogBinding>().clearButton.setOnClickListener { view -> togglePasswordVisibility(view) }
        binding<TextEntryDialogBinding>().messageText.text = label ?: ""
        binding<TextEntryDialogBinding>().titleText.text = description ?: ""
        binding<TextEntryDialogBinding>().bottomLayout.visibility = if (label != null) View.VISIBLE else View.GONE
        binding<TextEntryDialogBinding>().titleText.visibility = if (description != null) View.VISIBLE else View.GONE
        if (hint != null) {
            binding<TextEntryDialogBinding>().nameEdit.hint = hint
        }

        // onResume runs again after every pause. Filling the field only on the first run keeps the
        // user's edits from being replaced by initialText.
        if (firstRun) {
            firstRun = false
            binding<TextEntryDialogBinding>().nameEdit.setText(initialText ?: "")

            binding<TextEntryDialogBinding>().nameEdit.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(view, actionId, event)
            }
        }

        binding<TextEntryDialogBinding>().nameEdit.requestFocus()
        binding<TextEntryDialogBinding>().addButton.setOnClickListener { view ->
            onAddClick(view)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the live field contents lets onCreateDialog hand them back as initialText, so a
        // recreated dialog reopens with what was typed.
        outState.putString("text", binding<TextEntryDialogBinding>().nameEdit.text.toString())

        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (savedInstanceState != null) {

            initialText = savedInstanceState.getString("text")

        }

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
