/*
 * Shows a list of bits in a three-column grid and hands the user's choice to a callback: either
 * one tapped bit, or a multi-selection confirmed with the action button. The caller sets the
 * listener, optional filter list and tag flag, then calls show with all items. onResume checks
 * that data, wires the view callbacks and applies the stored sort order. Every list rebuild starts
 * again from allItems with the same filter-then-sort step. selectedBits is the one list shared by
 * the view, the menu actions and the result.
 */
package app.dialogs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.databinding.BitsBinding
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.view.items.BitItemView

/**
 * Receives the dialog's own selectedBits list, so later changes to the selection are visible to
 * the receiver.
 */
typealias BitSelectionCompleted = (ArrayList<Bit>) -> Unit

class BitSelectionDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_part_bits) {
    /**
     * Saved as its ordinal and read back by indexing entries, so NONE=0, NAME=1 and PART_NR=2.
     * Reordering the constants changes what saved values mean.
     */
    enum class SortMode {
        NONE, NAME, PART_NR
    }

    /**
     * Set only by show(context, items). onResume dismisses while it is null, and every list
     * rebuild dereferences it with !!.
     */
    private var allItems: List<Bit>? = null
    /**
     * Bits to hide while the filter is on. When null, the filter hides nothing and the more menu
     * offers no filter toggle.
     */
    private var filterItems: List<Bit>? = null
    private var showTags: Boolean = false
    private var selectionListener: BitSelectionCompleted? = null
    /**
     * Once true, a tap toggles a bit instead of returning it at once. It is set by a long press,
     * or by opening with a non-empty selection.
     */
    private var selectionMode = false
    private var filterOn = false
    /**
     * Passed to the view as its selection and to the listener as the result. The toggles and the
     * select/deselect actions change it in place.
     */
    private val selectedBits: ArrayList<Bit> = arrayListOf()
    private var sortMode = SortMode.NONE

    /**
     * Rebuilds the shown list from allItems. When on is true, it drops each bit whose uuid equals
     * a filter entry's uuid or that entry's bitRef uuid, then orders the rest by sortMode.
     * Example: a filter entry A whose bitRef is B hides both A and B.
     */
    private fun applyFilter(on: Boolean) {
        filterOn = on
        val binding = binding as BitsBinding
        val items = allItems!!.filter { bit ->
            !on || null == filterItems?.find { bit.uuid == it.uuid || bit.uuid == it.bitRef?.uuid }
        }

        val sorted = when (sortMode) {
            SortMode.PART_NR -> {
                items.sortedWith( PartNumberComparator() )
            }
            else -> {
                items
            }
        }

        binding.bitsView.run {
            // Only one of the two sorts takes effect, since sortMode holds a single value. NONE
            // keeps the order of allItems.
            applyItems( when (sortMode) {
                SortMode.NAME -> {
                    sorted.sortedWith( NameAndPartComparator() )
                }
                else -> {
                    sorted
                }
            })
        }
    }

    /**
     * Compares part numbers alone, with a missing number treated as an empty string, so such bits
     * sort first.
     */
    private class PartNumberComparator: Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues(o1.partNumber  ?: "", o2.partNumber  ?: "")
        }
    }

    /**
     * Compares name and part number joined into one string. Example: name Drill with part 12 gives
     * Drill12, which sorts after name Drill1 with no part number.
     */
    private class NameAndPartComparator :
        Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues((o1.name ?: "") + (o1.partNumber ?: ""), (o2.name ?: "") + (o2.partNumber ?: ""))
        }

    }


    /**
     * Hides the hint text and its button, then stores false in the default preferences so onResume
     * no longer shows the hint.
     */
    private fun dismissHint() {
        val binding = binding as BitsBinding
        binding.valueText.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).edit().putBoolean(getString(R.string.pref_show_bit_selection_hint), false).apply()
    }

    private fun onDismissHintClicked(view: View) {
        dismissHint()
    }

    /**
     * Returns the whole multi-selection, even when it is empty, and closes the dialog.
     */
    private fun onSaveClicked(view: View) {
        selectionListener?.invoke(selectedBits)
        dismiss()
    }

    /**
     * Uses the kit tags of the referenced bit when bitRef is set, otherwise those of the bit
     * itself. The result is null when there is no kit.
     */
    private fun getTagsOf(bit: Bit) = (bit.bitRef ?: bit).kit?.tags

    /**
     * Builds the overflow menu anew each time it opens. The current sort mode is left out,
     * clear-sort appears only while sorted, and the filter toggle appears only when filter items
     * exist, with its icon chosen by whether the filter is on.
     */
    private fun showMoreMenu(preferences: SharedPreferences?, view: View) {
        val binding = binding as BitsBinding

        ContextMenuBuilder(ContextHelper.get(this)).addItem(
            getString(R.string.item_select_all), R.drawable.ic_select_all
        ) { selectShown() }.addItem(
            getString(R.string.item_unselect_all), R.drawable.ic_deselect_all
        ) { deselectShown() }
            .run {
                if (sortMode != SortMode.NONE)
                    addItem(
                        getString(R.string.item_clear_sort), R.drawable.ic_gray_arrows
                    ) { resetSort(preferences) }
                this
            }
            .run {
                if (sortMode != SortMode.NAME)
                    addItem(
                        getString(R.string.item_sort_by_name), R.drawable.ic_gray_arrows
                    ) { sortByName(preferences=preferences)}
                this
            }
            .run {
                if (sortMode != SortMode.PART_NR)
                    addItem(
                        getString(R.string.item_sort_by_part), R.drawable.ic_gray_arrows
                    ) { sortByPartNumber(preferences=preferences) }
                this
            }
            .run {
                if (filterItems != null)
                    addItem(getString(R.string.item_toggle_filter), if(!filterOn) R.drawable.ic_filter else R.drawable.ic_no_filter) {toggleFilter()}
                this
            }
            .show(binding.bitsView.itemsArea, this)
    }

    /**
     * Restores the order of allItems under the current filter and saves NONE to the same
     * preference file that onResume reads.
     */
    private fun resetSort(preferences: SharedPreferences?) {
        val binding = binding as BitsBinding

        // Any change of order first unselects every bit in the view's shownItems.
        selectedBits.removeAll((binding.bitsView.shownItems ?: listOf()).toList())

        val items = allItems!!.filter { bit ->
            !filterOn || null == filterItems?.find { bit.uuid == it.uuid || bit.uuid == it.bitRef?.uuid }
        }
        binding.bitsView.run {
            applyItems(items)
        }
        sortMode = SortMode.NONE
        // preferences is null when the dialog had no context in onResume. The new order then lasts
        // only for this showing.
        preferences?.edit()?.putInt(getString(R.string.pref_bit_selection_sorted), sortMode.ordinal)?.apply()
    }

    /**
     * Same steps as resetSort, but orders by name plus part number and stores NAME.
     */
    private fun sortByName(preferences: SharedPreferences?) {
        val binding = binding as BitsBinding

        selectedBits.removeAll((binding.bitsView.shownItems ?: listOf()).toList())

        val items = allItems!!.filter { bit ->
            !filterOn || null == filterItems?.find { bit.uuid == it.uuid || bit.uuid == it.bitRef?.uuid }
        }
        binding.bitsView.run {
            applyItems(items.sortedWith(NameAndPartSortComparator()))
        }
        sortMode = SortMode.NAME
        preferences?.edit()?.putInt(getString(R.string.pref_bit_selection_sorted), sortMode.ordinal)?.apply()
    }

    private class NameAndPartSortComparator :
        Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues((o1.name ?: "") + (o1.partNumber ?: ""), (o2.name ?: "") + (o2.partNumber ?: ""))
        }

    }

    /**
     * Same steps as resetSort, but orders by part number and stores PART_NR.
     */
    private fun sortByPartNumber(preferences: SharedPreferences?) {
        val binding = binding as BitsBinding

        selectedBits.removeAll((binding.bitsView.shownItems ?: listOf()).toList())

        val items = allItems!!.filter { bit ->
            !filterOn || null == filterItems?.find { bit.uuid == it.uuid || bit.uuid == it.bitRef?.uuid }
        }
        binding.bitsView.run {
            applyItems(items.sortedWith(PartNumberSortComparator()))
        }
        sortMode = SortMode.PART_NR
        preferences?.edit()?.putInt(getString(R.string.pref_bit_selection_sorted), sortMode.ordinal)?.apply()
    }

    private class PartNumberSortComparator :
        Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues(o1.partNumber ?: "", o2.partNumber ?: "")
        }

    }

    /**
     * The filter state is not saved, unlike the sort mode, so it lasts only for this dialog
     * instance.
     */
    private fun toggleFilter() {
        val newValue = !filterOn
        applyFilter(newValue)
    }

    private fun selectShown() {
        val binding = binding as BitsBinding
        // Takes only bits not already selected, so repeating select-all adds no duplicates.
        // refreshAdapter then redraws the marks.
        val shown = binding.bitsView.shownItems?.filterIsInstance<Bit>()?.filter { !selectedBits.contains(it) } ?: listOf()
        selectedBits.addAll(shown)
        binding.bitsView.refreshAdapter()
    }

    /**
     * Removes every shown item from the selection. selectionMode stays true even if the selection
     * becomes empty.
     */
    private fun deselectShown() {
        val binding = binding as BitsBinding
        val shown = binding.bitsView.shownItems ?: listOf()
        selectedBits.removeAll(shown.toList())
        binding.bitsView.refreshAdapter()
    }

    /**
     * Enters selection mode for the rest of this showing. remove returns false when the bit was
     * not selected, so one call both unselects and selects.
     */
    private fun toggleSelection(itemView: BitItemView, item: Bit) {
         selectionMode = true

        if (!selectedBits.remove(item))
            selectedBits.add(item)
    }

    /**
     * Outside selection mode, a tap adds the bit to the current selection, returns that list at
     * once and closes. Inside it, a tap only toggles.
     */
    private fun onItemClicked(item: Bit) {
        if (!selectionMode) {
            selectedBits.add( item )
            selectionListener?.invoke(selectedBits)
            dismiss()
            return
        }
        if (!selectedBits.remove(item))
            selectedBits.add(item)
    }

    private fun onFilterTapped(on: Boolean) {
        applyFilter(on)
    }

    /**
     * Returns the live list, which can still change while the dialog is open.
     */
    fun getSelectedBits(): ArrayList<Bit> {
        return selectedBits
    }

    override fun onResume() {
        super.onResume()

        // Dismisses at once unless show supplied items and a listener was set first.
        if (allItems == null || selectionListener == null) {
            Log.e(BitSelectionDialog::class.java.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        // The sort mode is kept in a private file named after this class, separate from the
        // default preferences that hold the hint flag.
        val preferences = context?.getSharedPreferences(BitSelectionDialog::class.java.simpleName, Context.MODE_PRIVATE)
        // A missing value or missing context gives 0, which is NONE.
        sortMode = SortMode.entries[preferences?.getInt(getString(R.string.pref_bit_selection_sorted), 0) ?: 0]

        var showHint = PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).getBoolean(getString(R.string.pref_show_bit_selection_hint), true)
        // A preselected list opens the dialog in selection mode and hides the hint, whatever the
        // saved hint flag says.
        if (selectedBits.isNotEmpty()) {
            selectionMode = true
            showHint = false
        }

        val binding = binding as BitsBinding
        binding.valueText.visibility = if (showHint) View.VISIBLE else View.GONE
        binding.backButton.visibility = if (showHint) View.VISIBLE else View.GONE

        binding.backButton.setOnClickListener { onDismissHintClicked(it) }
        binding.actionButton.setOnClickListener { onSaveClicked(it) }
        binding.bitsView.run {
            // Extra tags come from getTagsOf only when setShowTags(true) was called before
            // showing.
            additionalTagsProvider = if (showTags) this@BitSelectionDialog::getTagsOf else null
            columns = 3
            selection = selectedBits
            onItemLongClicked = { view, item -> toggleSelection(view as BitItemView, item as Bit) }
            onItemClicked = { item -> this@BitSelectionDialog.onItemClicked(item as Bit) }
            onFilterTapped = this@BitSelectionDialog::onFilterTapped
            onMoreTapped = { showMoreMenu(preferences, it) }


            // Same filter and sort as applyFilter, using this instance's filterOn (false on first
            // show) and the sortMode just loaded.
            val items = allItems!!.filter { bit ->
                !filterOn || null == filterItems?.find { bit.uuid == it.uuid || bit.uuid == it.bitRef?.uuid }
            }

            val sorted = when (sortMode) {
                SortMode.PART_NR -> {
                    items.sortedWith( PartNumberOrderComparator() )
                }
                else -> {
                    items
                }
            }

            applyItems(when (sortMode) {
                SortMode.NAME -> {
                    sorted.sortedWith(NameAndPartOrderComparator())
                }
                else -> {
                    sorted
                }
            })
        }
    }

    private class NameAndPartOrderComparator :
        Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues((o1.name ?: "") + (o1.partNumber ?: ""), (o2.name ?: "") + (o2.partNumber ?: ""))
        }

    }

    private class PartNumberOrderComparator :
        Comparator<Bit> {
        override fun compare(o1: Bit, o2: Bit): Int {
            return compareValues(o1.partNumber ?: "", o2.partNumber ?: "")
        }

    }

    /**
     * Read in onResume, so it must be set before the dialog resumes.
     */
    fun setShowTags(show: Boolean) {
        showTags = show
    }

    fun setSelectionListener(completed: BitSelectionCompleted?) {
        selectionListener = completed
    }

    /**
     * Read whenever the list is rebuilt and when the more menu opens.
     */
    fun setFilterItems(items: List<Bit>?) {
        filterItems = items
    }
    /**
     * Stores the items before showing. onResume needs them along with the listener.
     */
    fun show(context: AppCompatActivity, items: List<Bit>) {
        allItems = items
        show(context.supportFragmentManager, BitSelectionDialog::class.java.name)
    }

}
