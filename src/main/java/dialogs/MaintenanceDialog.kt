/*
 * Offers two cleanup tasks in a list and runs the picked one in the activity's lifecycle scope.
 */
package dialogs

import android.app.AlertDialog
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cleanup.ImageCleaner
import app.cleanup.StorageCleaner
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import kotlinx.coroutines.launch

/** Maintenance: remove images nothing uses, or clean up the whole store. */
class MaintenanceDialog {
    fun present(activity: AppCompatActivity) {
        val items = arrayOf(activity.getString(R.string.tools_clean_images), activity.getString(R.string.tools_clean_storage))
        AlertDialog.Builder(activity, ThemeManager.dialogTheme)
            .setItems(items) { _, which ->
                activity.lifecycleScope.launch {
                    // Row 0 cleans images; any other row runs the store cleanup. The toast appears
                    // only after the chosen call returns, and it shows the same text for both
                    // tasks.
                    if (which == 0) ImageCleaner.cleanImages(activity) else StorageCleaner.runCleanup(activity)
                    Toast.makeText(activity, R.string.tools_task_done, Toast.LENGTH_SHORT).show()
                }
            }
            .create().show()
    }
}
