/*
 * Collects one line of text in a dialog and hands it to listener; a side emoji picker sends its
 * choice to confirmListener instead. Callers set listener and call show with the starting text.
 * onResume refuses to run without both, fills the field once, and wires the keyboard action and
 * the add button to submit. Typed text survives recreation: it is saved under "text" and read back
 * into initialText in onCreateDialog, which also resets textApplied so the restored text is
 * written into the new field.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.databinding.TextEntryDialogBinding as DialogInputBinding
import app.listeners.SelectionListener
import app.ui.ContextHelper
import app.util.setOnEditorAction as onAction
import app.util.onClick
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.EmojiPicker
import listeners.AnyItemClickListener as ItemClickListener

class LabelInputDialog : BaseBindingDialog<DialogInputBinding>(R.layout.dlg_name_edit) {

  var listener: SelectionListener<String>? = null
  var confirmListener: ((String?) -> Unit)? = null
  private var initialText: String? = null
  private var hintText: String? = null
  /**
   * Stops onResume from resetting the field on every resume, which would overwrite what the user
   * typed after a pause.
   */
  private var textApplied = false

  private fun submit() {
    // Does nothing unless the dialog is resumed; an empty field is also ignored, so the dialog
    // stays open and listener is not called.
    if (!isResumed) return
    val text = binding.nameEdit.text.toString()
    if (text.isEmpty()) return
    listener?.onSelected(text)
    dismiss()
  }

  private fun showEmojiPicker() {
    val picker = EmojiPicker(ContextHelper.get(this))
    val wnd = PopupWindow(picker, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    picker.readOnly = true
    // The choice goes to confirmListener, not listener, and closes only the popup, not the dialog;
    // an empty emoji string is passed on as null.
    picker.onSelect = ItemClickListener { _, emoji ->
      // an empty selection clears the marker
      confirmListener?.invoke((emoji as String).takeUnless { it.isEmpty() })
      wnd.dismiss()
    }
    wnd.showAtLocation(binding.addButton, Gravity.CENTER, -picker.height, -picker.width / 2)
  }

  fun show(context: AppCompatActivity, text: String) {
    initialText = text
    show(context.supportFragmentManager, LabelInputDialog::class.java.name)
  }

  override fun onResume() {
    super.onResume()
    if (initialText == null || listener == null)
      run { Log.e(LabelInputDialog::class.java.name, "No confirmation listener set or no data available");dismiss();return }

    hintText?.let { binding.nameEdit.hint = it }
    if (!textApplied) {
      binding.nameEdit.setText(initialText ?: "")
      textApplied = true
    }
    binding.nameEdit.requestFocus()
    binding.nameEdit.onAction { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
        submit()
      }
      // Returns true for every action, so the editor's default handling never runs, even for
      // actions other than next and done.
      true
    }
    binding.addButton.onClick { submit() }
    binding.emojiButton.onClick { showEmojiPicker() }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString("text", binding.nameEdit.text.toString())
    super.onSaveInstanceState(outState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Reset for each new dialog so onResume writes initialText, possibly restored below, into the
    // fresh field.
    textApplied = false
    if (null != savedInstanceState) {
      initialText = savedInstanceState.getString("text")
    }
    val window = dialog.window
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    return dialog
  }

}
