/*
 * Builds its form in onCreateDialog from the values the setters stored, so setTitle, setMessage,
 * enableImport and setOnConfirm must be called before display. The positive button hands a Result
 * to onConfirm; the negative button only closes the dialog.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R

/**
 * Asks for a backup on the web service: a title and a description for an export, or the backup's
 * id for an import (enableImport).
 */
class BackupSourceDialog : DialogFragment() {
    /**
     * In import mode, title holds the entered id and description is null. Otherwise description is
     * the raw, untrimmed text.
     */
    class Result(val title: String, val description: String?)

    private var title: String? = null
    private var message: String? = null
    private var importMode = false
    private var onConfirm: ((Result) -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun enableImport() {
        importMode = true
    }

    fun setOnConfirm(listener: (Result) -> Unit) {
        onConfirm = listener
    }

    fun display(activity: AppCompatActivity) = show(activity.supportFragmentManager, javaClass.name)

    /**
     * Dismisses even after the activity's state has been saved, where a plain dismiss would throw.
     */
    fun close() = dismissAllowingStateLoss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val titleInput = EditText(context).apply { setHint(if (importMode) R.string.backup_id_hint else R.string.backup_title_hint) }
        layout.addView(titleInput)
        // The description field exists, and is added to the layout, only in export mode; this is
        // why Result.description can be null.
        val descriptionInput = if (importMode) null else EditText(context).apply {
            setHint(R.string.backup_description_hint)
            layout.addView(this)
        }
        return AlertDialog.Builder(context, ThemeManager.dialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setView(layout)
            .setPositiveButton(if (importMode) R.string.label_button_import else R.string.label_button_ok) { _, _ ->
                onConfirm?.invoke(Result(titleInput.text.toString().trim(), descriptionInput?.text?.toString()))
            }
            .setNegativeButton(R.string.label_button_cancel, null)
            .create()
    }
}
