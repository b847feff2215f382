/*
 * Runs an inventory upload behind a progress dialog. buildBackup runs on the IO dispatcher, then
 * the response's error or new backup id is shown in an alert on this activity.
 */
package de.garbelio.trackmytime.app

import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.cleanup.ThemeManager
import app.dialogs.CredentialsDialog
import app.dialogs.RunTaskDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.util.tag
import de.garbelio.trackmytime.R

internal suspend fun PaintInventoryActivity.exportInventory(
    scope: CoroutineScope,
    credentials: CredentialsDialog.Credentials,
) {
    val dlg = RunTaskDialog()
    dlg.showOwnedTask(this)
    try {
        val response = withContext(Dispatchers.IO) { buildBackup(credentials) }
        // A response carrying both an error and an id shows both alerts, and a null response shows
        // neither.
        response?.error?.let {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setMessage(it).show()
        }
        response?.id?.let {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setMessage(getString(R.string.inventory_exported, it)).show()
        }
    } catch (e: Exception) {
        // Any Exception from the upload is logged under the scope's tag and reported with a
        // generic sync-failed message.
        Log.e(scope.tag, "Export failed", e)
        AlertDialog.Builder(this, ThemeManager.dialogTheme)
            .setMessage(R.string.inventory_syncFailed).show()
    }
    // The catch does not rethrow, so the dialog is dismissed on both the success and failure
    // paths.
    dlg.dismiss()
}
