/*
 * Shows a container of palettes in a list view and reports taps to listeners set before showing. A
 * click passes the tapped PaletteRef, the clear-selection button passes null, and a long click
 * goes to an optional second listener. show stores the container, and onResume closes the dialog
 * when the container or the click listener is missing; otherwise it fills the list, applies the
 * preset selection and wires the buttons. A footer tip appears only while a long-click listener
 * exists and a stored preference still allows it, and hideTip writes the value that turns the tip
 * off for later openings.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.databinding.PaletteFooterBinding
import app.listeners.SelectionListener
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import listeners.ItemClickListener

class PaletteDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_pick_selector) {

    private var palettes: PaletteContainer? = null
    private var onItemClickedListener : SelectionListener<PaletteRef?>? = null
    private var onItemLongClickedListener : SelectionListener<PaletteRef>? = null

    /**
     * Passed to the palette view in onResume, so it must be set before the dialog resumes to take
     * effect.
     */
    private var selection : Set<PaletteRef>? = null

    private fun hideTip() {
        val binding = binding as PaletteFooterBinding
        binding.tipLayout.visibility = View.GONE
        binding.hideTipButton.visibility = View.GONE
        // Writes false under hide_tip_key; onResume reads the same key with a default of true, so
        // the tip keeps showing until this has run once.
        PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
            .edit()
            .putBoolean(getString(R.string.hide_tip_key), false)
            .apply()
    }

    //region UI EVENTS

    private fun onPaletteClick(
        view: View,
        item: PaletteRef
    ) {
        onItemClickedListener?.onSelected(item)
    }

    private fun onPaletteLongClick(
        view: View,
        item : PaletteRef
    ) {
        onItemLongClickedListener?.onSelected(item)
    }

    private fun onHideTipClick(view: View) {
        hideTip()
    }

    private fun onClearSelectionClick(view: View) {
        // Null tells the click listener that the selection was cleared, which is why that
        // listener's type accepts null.
        onItemClickedListener?.onSelected(null)
    }

    //endregion

    fun setActionVisible(visible: Boolean) {
        val binding = binding as PaletteFooterBinding
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.clearSelectionButton.visibility = if (visible)
            View.VISIBLE
        else
            View.INVISIBLE
    }

    fun setOnItemLongClicked(onItemLongClickedListener: SelectionListener<PaletteRef>) {
        this.onItemLongClickedListener = onItemLongClickedListener
    }

    fun setOnItemClicked(onItemClickedListener: SelectionListener<PaletteRef?>) {
        this.onItemClickedListener = onItemClickedListener
    }

    fun setSelection(selection: Set<PaletteRef>?) {
        this.selection = selection
    }

    fun show(context: AppCompatActivity, refs: PaletteContainer?) {
        palettes = refs
        show(context.supportFragmentManager, PaletteDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (palettes == null || onItemClickedListener == null) {
            Log.e(
                PaletteDialog::class.java.name,
                "No data or listeners set"
            )
            close()
        } else {
            val binding = binding as PaletteFooterBinding
            // An empty container still fills the view; the only change is that the empty text
            // becomes visible.
            binding.emptyText.visibility = if (palettes!!.paletteRefs.isEmpty())
                View.VISIBLE
            else
                View.GONE
            binding.paletteView.onItemClicked = ItemClickListener(this::onPaletteClick)
            binding.paletteView.onItemLongClicked = ItemClickListener(this::onPaletteLongClick)
            binding.paletteView.selection = selection
            binding.paletteView.setContainers(palettes!!)
            val hideTip = PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
                .getBoolean(getString(R.string.hide_tip_key), true)
            // Without a long-click listener the tip stays hidden whatever the stored preference
            // says.
            binding.tipLayout.visibility = if (hideTip && onItemLongClickedListener != null)
                    View.VISIBLE
                else
                    View.GONE
            binding.hideTipButton.visibility = if (hideTip && onItemLongClickedListener != null)
                    View.VISIBLE
                else
                    View.GONE
            binding.hideTipButton.setOnClickListener(this::onHideTipClick)
            binding.clearSelectionButton.setOnClickListener(this::onClearSelectionClick)
        }
    }
}
