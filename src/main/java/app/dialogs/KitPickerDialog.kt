/*
 * A dialog that shows Kit items in a two-column grid. A plain tap picks one kit, reports it to
 * onConfirm and closes the dialog. A long-press, when selection is enabled, turns on selection
 * mode. After that, taps toggle kits in `selected`, and the more button reports the whole list.
 * The `selected` list is the same instance given to the grid as its selection. A tutorial hint is
 * shown until the user taps its button, which stores a false flag in the default shared
 * preferences.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R
import app.databinding.KitsBinding2 as Kits2Binding
import app.ui.ContextHelper
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.KitItemView

class KitPickerDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_pick_kits) {
    private var items: List<Kit>? = null
    private var selectionEnabled: Boolean = true

    fun selectionEnabled(enabled: Boolean) {
        this.selectionEnabled = enabled
    }

    private var selectionMode = false
    private var selected = ArrayList<Kit>()

    var onConfirm: ((List<Kit>) -> Unit)? = null

    private fun hideTutorial() {
        (binding as Kits2Binding).subtitleText.visibility = View.GONE
        (binding as Kits2Binding).addButton.visibility = View.GONE
        // apply writes the preference in the background. The flag stops the hint from appearing in
        // later onResume calls.
        PreferenceManager.getDefaultSharedPreferences(
            ContextHelper.contextOf(this)
        ).edit().putBoolean(getString(R.string.shared_preferences_tutorial), false).apply()
    }

    private fun onHintClick(view: View) {
        hideTutorial()
    }

    /**
     * Ignored when selection is disabled. Otherwise it enters selection mode and toggles the item:
     * remove returns false when the item is absent, so it is added.
     */
    private fun onItemLongClick(
        it: KitItemView,
        item: Kit
    ) {
        if (!selectionEnabled) {
            return
        }
        selectionMode = true
        if (!selected.remove(item)) {
            selected.add(item)
        }
    }

    /**
     * Outside selection mode, a tap confirms immediately. For example, with `selected` empty,
     * tapping kit A reports [A]. In selection mode, taps only toggle.
     */
    private fun onItemClick(item: Kit) {
        if (!selectionMode) {
            selected.add(item)
            onConfirm?.invoke(selected)
            dismiss()
        } else if (!selected.remove(item)) {
            selected.add(item)
        }
    }

    /**
     * Reports the current selection, which may be empty, and closes the dialog.
     */
    private fun onConfirmClick(view: View) {
        onConfirm?.invoke(selected)
        dismiss()
    }

    fun show(
        context: AppCompatActivity,
        items: List<Kit>
    ) {
        this.items = items
        show(context.supportFragmentManager, KitPickerDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Both the items passed to show and a listener are required, or the dialog closes.
        if (items == null || onConfirm == null) {
            Log.e(KitPickerDialog::class.java.name, "No confirmation listener set or no data available")
            dismiss()
        } else {
            // The flag defaults to true, so the hint appears until hideTutorial stores false. It
            // is never shown when selection is disabled.
            val isFirstStart = PreferenceManager.getDefaultSharedPreferences(
                ContextHelper.contextOf(this)
            ).getBoolean(getString(R.string.shared_preferences_tutorial), true)

            (binding as Kits2Binding).subtitleText.visibility = if(isFirstStart && selectionEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            (binding as Kits2Binding).addButton.visibility = if(isFirstStart && selectionEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

            (binding as Kits2Binding).addButton.setOnClickListener(this::onHintClick)

            (binding as Kits2Binding).kitsView.columns = 2
            (binding as Kits2Binding).kitsView.selection = selected
            (binding as Kits2Binding).kitsView.applyItems(items!!)
            (binding as Kits2Binding).kitsView.onItemLongClicked = { view, item -> onItemLongClick(view as KitItemView, item as Kit) }
            (binding as Kits2Binding).kitsView.onItemClicked = { onItemClick(it as Kit) }

            (binding as Kits2Binding).moreButton.setOnClickListener(this::onConfirmClick)
        }
    }
}
