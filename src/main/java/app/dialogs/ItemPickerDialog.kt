/*
 * Lets the user build up a list of palette refs shown in a comparator view. showWithRefs copies
 * the starting refs into a list the dialog owns. onResume draws that list and wires the add
 * button. Each add opens a multi-select picker whose result is appended and redrawn. Without a
 * list at resume the dialog closes.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.databinding.ColorEntryBinding
import app.ui.activityOf
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import android.view.View
import app.dialogs.PaletteDialogFragment2 as RefPickerDialog

class ItemPickerDialog : BaseBindingDialog<ColorEntryBinding>(R.layout.view_color_comparator) {

    private var pickedRefs: ArrayList<PaletteRef>? = null

    fun showWithRefs(context: AppCompatActivity, items: List<PaletteRef>? = null) {
        // Copies into a fresh list, so additions never touch the caller's list; a null argument
        // gives an empty one.
        pickedRefs = ArrayList<PaletteRef>().apply { items?.let { addAll(it) } }
        show(context.supportFragmentManager, ItemPickerDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        val pickedRefs = this.pickedRefs
        if (pickedRefs == null) {
            dismiss()
            return
        }
        binding.colorComparator.setData(pickedRefs)
        binding.button.setOnClickListener { onAddClicked(it) }
    }

    private fun onAddClicked(view: View) {
        openPicker()
    }

    private fun openPicker() {
        val items = this.pickedRefs ?: return
        RefPickerDialog().apply {
            setMultiSelect(true)
            // set listener to handle result
            setOnPaintsSelected { selectedRefs ->
                addPicked(items, selectedRefs)
                this.dismiss()
            }
        }.also { it.show(activityOf(), 111) }
    }

    /**
     * Appends without removing duplicates, so a ref picked twice appears twice.
     */
    private fun addPicked(items: ArrayList<PaletteRef>, picked: List<PaletteRef>) {
        items.addAll(picked)
        binding.colorComparator.setData(items)
    }
}
