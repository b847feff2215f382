/*
 * Lists the names of the given tracking items with an OK button; the rows can be disabled.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem

/** Lists the projects (tracking items) a paint is used in. */
class ProjectsDialog : DialogFragment() {
    private var selectable = true
    private var items: List<TrackingItem> = emptyList()

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    /**
     * The items and the selectable flag are read in onCreateDialog, so set them before this call.
     */
    fun show(activity: AppCompatActivity, items: List<TrackingItem>) {
        this.items = items
        show(activity.supportFragmentManager, javaClass.name)
    }

    /**
     * Items without a name show as empty rows. When selectable is false the list view is disabled,
     * and no item listener is set either way.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
            .setItems(items.map { it.name ?: "" }.toTypedArray(), null)
            .setPositiveButton(R.string.label_button_ok, null)
            .create()
            .apply { listView?.isEnabled = selectable }
}
