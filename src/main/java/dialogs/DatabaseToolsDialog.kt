package dialogs

import android.app.AlertDialog
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cleanup.BackupManager
import app.cleanup.ThemeManager
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.close
import common.AppInitializer
import de.garbelio.trackmytime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The database tools: restore the latest safety copy of the store, or make one now. */
class DatabaseToolsDialog {
    fun showDialog(activity: AppCompatActivity) {
        val items = arrayOf(activity.getString(R.string.tools_restore_latest_copy), activity.getString(R.string.tools_make_safety_copy))
        AlertDialog.Builder(activity, ThemeManager.dialogTheme)
            .setItems(items) { _, which ->
                activity.lifecycleScope.launch {
                    val done = withContext(Dispatchers.IO) {
                        if (which == 0) restoreLatest(activity) else { BackupManager.makeBackup(activity); true }
                    }
                    Toast.makeText(activity, if (done) R.string.tools_task_done else R.string.restore_failed, Toast.LENGTH_SHORT).show()
                }
            }
            .create().show()
    }

    /** The store is closed while its file is replaced, and cached values are read again after. */
    private suspend fun restoreLatest(activity: AppCompatActivity): Boolean {
        RealmStorage.close()
        return BackupManager.restoreLatest(activity).also { AppInitializer.initialize(activity, true) }
    }
}
