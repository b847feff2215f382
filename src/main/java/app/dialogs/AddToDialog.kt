package app.dialogs

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cleanup.AppScope
import app.cleanup.ThemeManager
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks which project the given palette refs are added to: lists the tracking items by name, adds
 * the refs to the palette of the one picked and stores it.
 */
class AddToDialog {

    fun show(activity: AppCompatActivity, refs: List<PaletteRef>) {
        activity.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { RealmStorage.loadTrackingItems() }
            AlertDialog.Builder(activity, ThemeManager.dialogTheme)
                .setTitle(R.string.menu_add_to)
                .setItems(items.map { it.name.orEmpty() }.toTypedArray()) { _, which ->
                    val item = items[which]
                    item.addPaletteRefs(refs, false)
                    AppScope.launch { RealmStorage.store(item) }
                }
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show()
        }
    }
}
