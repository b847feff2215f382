/*
 * Shows a searchable list of bits and hands the chosen one to a SelectionListener. showBits stores
 * the list and shows the dialog. onResume dismisses it if no listener was set; otherwise it
 * focuses the input, opens the keyboard and runs updateResults. Each text change stores the filter
 * and reruns updateResults, which rebuilds the matched list and feeds it to the list adapter. A
 * pick comes from a row tap, from the done key, or happens on its own when exactly one bit
 * matches.
 */
package app.dialogs

import adapters.ItemListAdapter as CategoryListAdapter
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.view.items.BitItemView
import app.listeners.SelectionListener
import kotlin.text.contains
import app.ui.ContextHelper
import util.ViewUtils
import app.databinding.ToggleListBindingBase

class BitPickerDialog : BaseBindingDialog<ToggleListBindingBase>(R.layout.dlg_filter_bits) {

    private var bits: List<Bit> = mutableListOf()
    private var listener: SelectionListener<Bit>? = null

    private var filter: String = ""
    /**
     * Set once a single match has been picked, so later filter changes stop rebuilding and cannot
     * fire the listener a second time.
     */
    private var completed = false

    private fun updateResults() {
        if (completed) return

        val matched = mutableListOf<Bit>()

        // A bit matches when the filter is empty, or when its name contains the filter ignoring
        // case, or else its part number does. The referenced bit's values are preferred over the
        // bit's own. For example, filter "ab" matches the name "Cabal". A null or non-matching
        // name falls through to the part number check.
        bits.forEach { bit: Bit ->
            if (filter.isEmpty()) {
                matched.add(bit)
            } else {
                (bit.bitRef?.name ?: bit.name)?.takeIf {
                    it.contains(filter, true)
                }?.let {
                    matched.add(bit)
                } ?: (bit.bitRef?.partNumber ?: bit.partNumber)?.takeIf {
                    it.contains(filter, true)
                }?.let {
                    matched.add(bit)
                }
            }
        }

        // A single match is picked right away
        if (matched.size == 1) {
            completed = true
            listener?.onSelected(matched.single())
            dismiss()
        }

        // An existing adapter is reused and only given the new items; the first run creates it.
        when (val adapter = binding.list.adapter) {
            is CategoryListAdapter<*, *> -> {
                with(adapter as CategoryListAdapter<Bit, BitItemView>) {
                    setOnItemClicked(::onBitSelected)
                    setOnBindItem(::bindItemView)
                    setItems(matched)
                }
            }
            else -> {
                binding.list.adapter = CategoryListAdapter(matched, ::createItemView).apply {
                    setOnItemClicked(::onBitSelected)
                    setOnBindItem(::bindItemView)
                }
            }
        }

        binding.toggleLabel.onTextChange = ::onFilterChanged
        // The handler captures this run's matched list, so the done key acts on the latest
        // results.
        binding.toggleLabel.setOnEditorActionListener { id -> onEditorAction(matched, id) }
    }

    private fun bindItemView(itemView: BitItemView,bit: Bit) {
        itemView.showTitle = true
        // The width is 100 dp converted to pixels, or a raw 100 when the dialog has no context.
        itemView.maxWidth = (context?.let { ViewUtils.dpToPx(it, 100f).toInt() } ?: 100)
    }

    private fun onBitSelected(view: View, bit: Bit) {
        listener?.onSelected(bit);
        dismiss()
    }

    private fun createItemView(): BitItemView {
        return BitItemView(ContextHelper.get(this))
    }

    private fun onFilterChanged(value: String) {
        filter = value; updateResults()
    }

    private fun onEditorAction(
        matched: MutableList<Bit>,
        actionId: Int
    ) {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Done picks the first current match. When a listener is set and nothing matches,
                // the early return skips dismiss and the dialog stays open.
                listener?.let {
                    (matched.firstOrNull() ?: return)?.let { bit ->
                        it.onSelected(bit)
                    }
                }
                dismiss()
            }
        }
    }

    fun setListener(listener: SelectionListener<Bit>?) {
        this.listener = listener
    }

    fun showBits(context: AppCompatActivity, bits: List<Bit>) {
        this.bits = bits
        show(context.supportFragmentManager, BitPickerDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()

        when {
            listener == null -> {
                Log.e(
                    BitPickerDialog::class.java.name,
                    "No confirmation listener set or no data available"
                )
                dismiss()
                return
            }

            else -> Unit
        }

        binding.toggleLabel.getInput().requestFocus()
        ViewUtils.showKeyboard(ContextHelper.get(this), binding.toggleLabel.getInput())

        updateResults()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Asks for the keyboard to be visible as soon as the dialog window opens.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }
}
