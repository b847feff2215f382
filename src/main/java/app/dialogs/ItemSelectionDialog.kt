/*
 * Shows Assembly items in a three-column grid inside a dialog and reports the picked items through
 * a selection callback. Callers set the listeners and the multi-select flag, then call show with
 * the items, and onResume wires the views from those fields. A plain tap returns a single item at
 * once. In multi-select mode a long-press switches taps into toggling items in the shared selected
 * list until confirm hands that list over.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.databinding.AssembliesBinding
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.view.items.AssemblyItemView

class ItemSelectionDialog : BaseBindingDialog<AssembliesBinding>(R.layout.view_assemblies_dlg) {

    private var items: List<Assembly>? = null

    private var multiSelectEnabled: Boolean = true

    private var selected: ArrayList<Assembly> = ArrayList()

    private var selectionMade = false

    private var selectionListener: ((List<Assembly>) -> Unit)? = null

    private var cancelListener: (() -> Unit)? = null

    /**
     * Runs on every resume, so the views are set up again from the current fields each time;
     * without items or a selection listener nothing could be reported, so the dialog closes
     * itself.
     */
    override fun onResume() {
        super.onResume()
        if (items != null && selectionListener != null) {
            val hintEnabled =
                PreferenceManager.getDefaultSharedPreferences(ContextHelper.context(this)).getBoolean(getString(R.string.settings_key_show_text), true)

            // Both hint views need the stored preference to be true, which defaults to true when
            // unset, and multi-select to be on.
            binding.hint.visibility = if (hintEnabled && multiSelectEnabled) View.VISIBLE else View.GONE
            binding.options.visibility = if (hintEnabled && multiSelectEnabled) View.VISIBLE else View.GONE
            binding.options.setOnClickListener(this::onDismissClicked)

            binding.cancelSpacer.visibility = if (cancelListener != null) View.VISIBLE else View.GONE

            binding.assembliesView.apply {
                columns = 3
                selection = selected
                applyItems(items!!)
                // The grid passes its values untyped, so they are cast back to the item view and
                // Assembly; any other type would throw here.
                onItemLongClicked = { t, i -> onItemLongClicked(t as AssemblyItemView, i as Assembly) }
                onItemClicked = { i -> onItemClicked(i as Assembly) }
            }

            binding.confirm.visibility = if (multiSelectEnabled) View.VISIBLE else View.GONE
            binding.confirm.setOnClickListener(this::onConfirmClicked)

            binding.cancel.visibility = if (cancelListener != null) View.VISIBLE else View.GONE
            binding.cancel.setOnClickListener(this::onCancelClicked)
        } else {
            Log.e(ItemSelectionDialog::class.java.name, "No confirmation listener set or no data available")
            dismiss()
        }
    }

    private fun dismissHint() {
        binding.hint.visibility = View.GONE
        binding.options.visibility = View.GONE

        val preferences = PreferenceManager.getDefaultSharedPreferences(ContextHelper.context(this))
        // Storing false keeps the hint hidden on every later onResume, not only for this showing.
        preferences.edit().putBoolean(getString(R.string.settings_key_show_text), false).apply()
    }

    private fun onDismissClicked(view: View) = dismissHint()

    /**
     * In single-select mode a long-press is a final choice that closes the dialog; in multi-select
     * mode it turns on toggle mode and toggles this item.
     */
    private fun onItemLongClicked(itemView: AssemblyItemView, item: Assembly) {
        if (!multiSelectEnabled) {
            selected.add(item)
            selectionListener?.invoke(listOf(item))
            dismiss()
        } else {
            selectionMade = true
            // remove returns false when the item was absent, so this toggles: with selected [A],
            // toggling A gives [], then toggling B gives [B].
            if (!selected.remove(item)) selected.add(item)
        }
    }

    private fun onItemClicked(item: Assembly) {
        // Until a long-press has set selectionMade, a tap picks just this item and closes, even in
        // multi-select mode.
        if (!selectionMade) {
            selectionListener?.invoke(listOf(item))
            dismiss()
        } else {
            if (!selected.remove(item)) selected.add(item)
        }
    }

    private fun onConfirmClicked(view: View) {
        // Passes the selected list itself, the same instance getSelected returns, so later changes
        // to it are visible to the listener.
        selectionListener?.invoke(selected)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        cancelListener?.invoke()
        dismiss()
    }

    fun getSelected(): ArrayList<Assembly> = selected

    fun setMultiSelectEnabled(multiSelectEnabled: Boolean) {
        this.multiSelectEnabled = multiSelectEnabled
    }

    fun setCancelListener(cancelListener: (() -> Unit)?) {
        this.cancelListener = cancelListener
    }

    fun setSelectionListener(selectionListener: ((List<Assembly>) -> Unit)?) {
        this.selectionListener = selectionListener
    }

    /**
     * Stores the items before showing so that onResume finds them; the setters must be called
     * before this, since onResume reads their fields.
     */
    fun show(context: AppCompatActivity, items: List<Assembly>) {
        this.items = items
        this.show(context.supportFragmentManager, ItemSelectionDialog::class.java.name)
    }
}
