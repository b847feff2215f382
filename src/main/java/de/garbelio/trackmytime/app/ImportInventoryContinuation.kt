/*
 * Downloads a backup behind a progress dialog. When the response carries a payload, it is applied
 * to the given stash on the IO dispatcher, then data is refreshed and the drawer's inventory view
 * is updated.
 */
package de.garbelio.trackmytime.app

import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.model.inventory.Stash
import app.dialogs.CredentialsDialog
import app.dialogs.RunTaskDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import app.util.tag
import de.garbelio.trackmytime.R

internal suspend fun PaintInventoryActivity.importInventory(
    scope: CoroutineScope,
    credentials: CredentialsDialog.Credentials,
    stash: Stash,
) {
    val dlg = RunTaskDialog()
    dlg.showOwnedTask(this)
    try {
        val response = withContext(Dispatchers.IO) {
            fetchInventory(credentials)
        }
        // A server error is shown but does not stop a payload in the same response from being
        // imported.
        response?.error?.let {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setMessage(it).show()
        }
        val payload = response?.payload
        if (response != null && payload != null) {
            // applyImport queries and writes storage and sets displayedItems, which setItems below
            // reads, so the view update must follow it.
            withContext(Dispatchers.IO) {
                applyImport(payload, stash)
            }
            refreshData()
            binding<app.databinding.NavigationDrawerBinding>().inventoryView.setItems(displayedItems, collapsedGroups)
        }
    } catch (e: CancellationException) {
        // Cancellation closes the dialog and is rethrown, so the coroutine still ends cancelled
        // and no failure alert appears.
        dlg.dismiss()
        throw e
    } catch (e: Exception) {
        Log.e(scope.tag, "Import failed", e)
        AlertDialog.Builder(this, ThemeManager.dialogTheme)
            .setMessage(R.string.inventory_syncFailed).show()
    }
    // Reached after success, a null or payload-less response, or a handled failure.
    dlg.dismiss()
}
