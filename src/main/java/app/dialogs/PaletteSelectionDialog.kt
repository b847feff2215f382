/*
 * Presents paint sets and their paints for selection, removal or a long-press action. showFor
 * stores the sets plus the owned and wishlist paints and shows the fragment. onResume requires a
 * selection or remove listener, switches the header in removal mode, and passes selection,
 * collapse state, click handlers and data to the paint sets view. A tap on a paint reports just
 * that ref, and a tap on a set header reports all its refs, each tagged first with the set name.
 * Back closes the zoom before the dialog, and the hint row can be hidden for good through a shared
 * preference.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.cleanup.ThemeManager
import app.databinding.PaintSetsBinding
import listeners.ItemClickListener
import items.PaintSetItem
import app.listeners.SelectionListener
import app.ui.activityOf
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.inventory.PaintSet as PaintSetGroup
import de.garbelio.trackmytime.model.inventory.InventoryItem as PaintDB

class PaletteSelectionDialog :
    BaseBindingDialog<PaintSetsBinding>(R.layout.dlg_paint_sets) {

    /**
     * Applied to the view on resume only when non-null; set through setCollapsedItems before
     * showing.
     */
    private var collapsedItems: List<PaintSetGroup>? = null
    private var selectionListener: SelectionListener<List<PaletteRef>?>? = null
    private var removeListener: SelectionListener<PaintSetGroup>? = null
    private var items: List<PaintSetGroup>? = null
    /**
     * Handed to the view as its current selection on each resume.
     */
    private var selection: Set<PaletteRef>? = null
    private var ownedPaints: List<PaintDB>? = null
    private var wishlistPaints: List<PaintDB>? = null
    private var actionListener: ItemClickListener<List<PaletteRef>>? = null

    fun setOnSelected(selectionListener: SelectionListener<List<PaletteRef>?>?) {
        this.selectionListener = selectionListener
    }

    fun setRemoveListener(removeListener: SelectionListener<PaintSetGroup>?) {
        this.removeListener = removeListener
    }

    fun setSelection(selection: Set<PaletteRef>?) {
        this.selection = selection
    }

    fun showFor(
        context: AppCompatActivity,
        items: List<PaintSetGroup>,
        ownedPaints: List<PaintDB>,
        wishlistPaints: List<PaintDB>
    ) {
        this.items = items
        this.ownedPaints = ownedPaints
        this.wishlistPaints = wishlistPaints
        show(context.supportFragmentManager, PaletteSelectionDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        val items = this.items
        // Only one of the two listeners has to be set; with neither, the dialog closes at once.
        if (selectionListener == null && removeListener == null) {
            Log.e(PaletteSelectionDialog::class.java.name, "No data listener set")
            dismiss()
            return
        }
        // A remove listener switches the header to the delete wording, even when a selection
        // listener is set too.
        if (removeListener != null) {
            binding.headerText.setText(R.string.header_delete_sets)
        }
        // Checks the stored sets, so a null list also shows the empty state.
        binding.emptyStateView.visibility =
            if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.paintSetsView.let {
            it.selection = this.selection
            it.onItemClicked = ItemClickListener { v, m -> handleItemClick(v, m) }
            it.onItemLongClicked = ItemClickListener { v, m -> handleItemLongClick(v, m) }
            this.collapsedItems?.let { collapsed -> it.setCollapsed(collapsed) }
            // Passes a copy of the sets and substitutes empty lists for missing paint data, so the
            // view never receives null.
            it.setData(
                ArrayList(this.items ?: emptyList()),
                this.ownedPaints ?: emptyList(),
                this.wishlistPaints ?: emptyList()
            )
        }
        // The hint preference defaults to true, so hints show until hideHints writes false.
        val showHint =
            PreferenceManager.getDefaultSharedPreferences(activityOf())
                .getBoolean(getString(R.string.preference_show_hints), true)
        // Both the hint and its hide button need the preference to be on and an action listener to
        // be set.
        binding.hintLayout.visibility = if (showHint && actionListener != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.hideHintButton.visibility = if (showHint && actionListener != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.hideHintButton.setOnClickListener { onHideHintClicked(it) }
        binding.clearButton.setOnClickListener { onClearClicked(it) }
        binding.selectNoneButton.setOnClickListener { onSelectNoneClicked(it) }
    }

    private fun hideHints() {
        binding.hintLayout.visibility = View.GONE
        binding.hideHintButton.visibility = View.GONE
        // commit = false applies the edit asynchronously; the next onResume reads false and keeps
        // the hint hidden.
        PreferenceManager.getDefaultSharedPreferences(activityOf()).edit(commit = false) {
            putBoolean(
                getString(R.string.preference_show_hints),
                false
            )
        }
    }

    private fun handleItemClick(view: View, item: PaintSetItem) {
        // A ref with an entry or a product stands for a single paint; otherwise the row is handled
        // as its set's header.
        if (item.groupItem.paletteRef.entry != null || item.groupItem.paletteRef.product != null) {
            // Handle item selection
            item.groupItem.paletteRef.group = item.paintSet.name
            this.selectionListener?.invoke(listOf(item.groupItem.paletteRef))
        } else {
            // Choosing a whole set removes it from the view's collapsed sets and tags every ref
            // with the set name. It reports all the refs, then passes the set to the remove
            // listener. For a set named Reds with three refs, the selection listener gets three
            // refs, each with group Reds.
            binding.paintSetsView.collapsed.remove(item.paintSet)
            item.paintSet.paletteRefs.forEach { it.group = item.paintSet.name }
            this.selectionListener?.invoke(item.paintSet.paletteRefs)
            removeListener?.invoke(item.paintSet)
        }
    }

    /**
     * Makes the same paint-or-set split as handleItemClick, but sends the refs with the pressed
     * view to the action listener and never calls the remove listener.
     */
    private fun handleItemLongClick(v: View, item: PaintSetItem) {
        if (item.groupItem.paletteRef.entry != null || item.groupItem.paletteRef.product != null) {
            // Handle item selection
            item.groupItem.paletteRef.group = item.paintSet.name
            this.actionListener?.invoke(v, listOf(item.groupItem.paletteRef))
        } else {
            binding.paintSetsView.collapsed.remove(item.paintSet)
            item.paintSet.paletteRefs.forEach { it.group = item.paintSet.name }
            this.actionListener?.invoke(v, item.paintSet.paletteRefs)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The key listener goes on the Dialog itself, so back presses pass through handleBackKey.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnKeyListener { _, keyCode, _ -> handleBackKey(dialog, keyCode) }
        }
    }

    /**
     * Back is always consumed; while the zoom is shown it closes the zoom, otherwise the dialog
     * is cancelled.
     */
    private fun handleBackKey(dialog: Dialog, keyCode: Int): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.paintSetsView.zoomVisible) {// First close zoom
                binding.paintSetsView.zoom?.handleBack()
                true
            } else {// not zoomed - now really close
                dialog.cancel()
                true
            }
        } else {
            // Other keys are not consumed and fall through to default handling.
            false
        }
    }

    fun setCollapsedItems(collapsed: List<PaintSetGroup>?) {
        collapsedItems = collapsed
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike the GONE used for the hint views.
     */
    fun setButtonVisible(visible: Boolean) {
        binding.selectNoneButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun setActionListener(actionListener: ItemClickListener<List<PaletteRef>>?) {
        this.actionListener = actionListener
    }

    private fun onHideHintClicked(view: View) {
        hideHints()
    }

    private fun onClearClicked(view: View) {
        showClearConfirmation()
    }

    private fun onSelectNoneClicked(view: View) {
        // Sends null instead of a list to the selection listener.
        selectionListener?.invoke(null)
    }

    /**
     * Only shows an informational message whose OK button closes it; nothing is cleared here.
     */
    private fun showClearConfirmation() {
        AlertDialog.Builder(activityOf(), ThemeManager.dialogTheme)
            .setPositiveButton(R.string.ok) { di, which ->
                this@PaletteSelectionDialog.dismissDialog(di, which)
            }.setMessage(R.string.info_no_completes_to_clear)
            .create()
            .show()
    }

    private fun dismissDialog(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
