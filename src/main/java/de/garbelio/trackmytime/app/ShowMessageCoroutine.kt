/*
 * Closes the progress dialog and shows the message in an alert, or the generic web error text if
 * the message is null. If the activity is no longer alive, it only sets the dialog to
 * auto-dismiss.
 */
package de.garbelio.trackmytime.app

import androidx.appcompat.app.AlertDialog
import app.cleanup.ThemeManager
import app.dialogs.ProgressDialog
import de.garbelio.trackmytime.R

class ShowMessageCoroutine(private val dialog: ProgressDialog, private val activity: KitsActivity, private val message: String?) {
    suspend operator fun invoke() {
        dialog.isAutoDismiss = true
        if (activity.isAlive()) {
            dialog.dismiss()
            AlertDialog.Builder(activity, ThemeManager.dialogTheme)
                .setMessage(message ?: activity.getString(R.string.web_error))
                .create().show()
        }
    }
}
