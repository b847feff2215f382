/*
 * A dialog that asks for a password and, unless hidden, a second text field called meta. Both
 * fields are passed to onConfirm as a Credentials object. show prepares the starting text.
 * onResume checks that a listener and text exist, then fills the fields and wires the actions.
 * onPause copies the typed text back into metaText and passwordText. Saved state carries the
 * texts, hints and the hidden flag across recreation, and onCreateDialog restores them before
 * onResume reads them. The dialog closes only after a valid submit.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.EditDialogBinding2
import app.listeners.SelectionListener
import util.ViewUtils

open class CredentialsDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_password) {
    /**
     * Plain holder for the two values passed to onConfirm.
     */
    inner class Credentials {
        var password: String? = null
        var meta: String? = null
    }

    var metaHint: String? = null
    var passwordHint: String? = null

    /**
     * Both "next" and "done" submit. Returning true marks every editor action as handled. This is
     * attached only to the password field.
     */
    private fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            submit()
        }
        return true
    }

    private fun onAddClick(view: View) {
        submit()
    }

    private var metaHidden = false

    fun hideMeta() {
        metaHidden = true
    }

    /**
     * The password must be non-empty, and meta too unless it is hidden. For example, with meta
     * shown and empty and password "x", nothing happens and the dialog stays open.
     */
    fun submit() {
        Credentials().let { credentials: Credentials ->
            credentials.meta = (binding as EditDialogBinding2).inputEdit.text.toString()
            credentials.password = (binding as EditDialogBinding2).textInput.text.toString()

            if (((metaHidden || credentials.meta!!.isNotEmpty())) && (credentials.password!!.isNotEmpty())) {
                onConfirm?.onSelected(credentials)
                dismiss()
            }
        }
    }

    var onConfirm: SelectionListener<Credentials>? = null
    private var metaText: String? = null
    private var passwordText: String? = null

    /**
     * metaText keeps an earlier value if it has one. passwordText is cleared on every show, so the
     * password field starts empty.
     */
    fun show(context: AppCompatActivity) {
        if (metaText == null) {
            metaText = ""
        }
        if (metaHint == null) {
            metaText = ""
        }
        if (passwordHint == null) {
            metaText = ""
        }
        passwordText = ""

        show(context.supportFragmentManager, javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        // The texts are null only if neither show nor restored state set them. Without them or a
        // listener, the dialog closes instead of filling its fields.
        if ((metaText == null) || (passwordText == null) || (onConfirm == null)) {
            Log.e(javaClass.name, "No confirmation listener set or no data available")
            dismiss()
        } else {
            ViewUtils.setOnEditorAction(
                (binding as EditDialogBinding2).textInput,
                this::onEditorAction
            )
            (binding as EditDialogBinding2).textInput.setText(passwordText)

            (binding as EditDialogBinding2).messageText.text = passwordHint

            // With meta hidden, both its label and its input are removed from the layout. Submit
            // then skips the meta check.
            if (metaHidden) {
                (binding as EditDialogBinding2).titleText.visibility = View.GONE
                (binding as EditDialogBinding2).inputEdit.visibility = View.GONE
            } else {
                (binding as EditDialogBinding2).inputEdit.setText(metaText ?: "")
                (binding as EditDialogBinding2).titleText.text = metaHint
            }

            ViewUtils.setOnClick((binding as EditDialogBinding2).saveButton, this::onAddClick)
        }
    }

    override fun onPause() {
        super.onPause()
        // The typed text is kept, so the next onResume puts it back instead of the starting text.
        metaText = (binding as EditDialogBinding2).inputEdit.text.toString()
        passwordText = (binding as EditDialogBinding2).textInput.text.toString()
    }

    /**
     * Saves the visible label texts as the hints, so the restored dialog shows the same labels.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("meta", (binding as EditDialogBinding2).inputEdit.text.toString())
        outState.putString("password", (binding as EditDialogBinding2).textInput.text.toString())
        outState.putString("metaHint", (binding as EditDialogBinding2).titleText.text.toString())
        outState.putString("passwordHint", (binding as EditDialogBinding2).messageText.text.toString())
        outState.putBoolean("metaHidden", metaHidden)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg: Dialog = super.onCreateDialog(savedInstanceState)
        savedInstanceState?.also {
            metaText = it.getString("meta")
            passwordText = it.getString("password")
            metaHint = it.getString("metaHint")
            passwordHint = it.getString("passwordHint")
            metaHidden = it.getBoolean("metaHidden")
        }
        return dlg
    }
}
