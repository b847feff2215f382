/*
 * Shows inventory items as palette rows, narrowed by a case-insensitive name match and an optional
 * owned/not-owned filter. The full list lives in allItems, while the adapter's own list holds only
 * the current filter result. setItems, setFilterText and setOwnedFilter all rerun the single
 * cached Filter, which rebuilds the adapter list from allItems. Selection highlighting is read
 * from selectedRefs each time a row is bound.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView2

class InventoryItemAdapter2 (
    context: Context,
    items: List<InventoryItem>
) : HeaderFooterArrayAdapter(context, R.layout.list_entry_inventory, ArrayList<InventoryItem>()) {

    private var allItems: List<InventoryItem> = ArrayList(items)
    private var filterText: String = ""
    /**
     * Null shows every item, 0 keeps items with amount 0, 1 keeps items with a positive amount;
     * any other value matches nothing.
     */
    private var ownedFilter: Int? = null
    private var selectedRefs: MutableSet<PaletteRef?>? = null
    private var cachedFilter: Filter? = null

    init {
        setFilterText(filterText)
    }

    override fun bindView(rootView: View, item: Any?, position: Int, parent: ViewGroup) {
        bindItemView(rootView as PaletteItemView2, item as InventoryItem, position, parent)
    }

    protected fun bindItemView(rootView: PaletteItemView2, item: InventoryItem, position: Int, parent: ViewGroup) {
        val displayName = item.paletteRef?.displayName ?: ""
        // Items without a palette reference fall back to an empty name and opaque black.
        val color1 = item.paletteRef?.displayColor ?: 0xff000000.toInt()
        val itemEntry = PaletteEntry(displayName, color1, "")
        itemEntry.color2 = item.paletteRef?.displayColor2 ?: 0
        // The first callback forwards to the header adapter and the second to the footer adapter,
        // each passing the row and its item.
        rootView.bindEntry(
            itemEntry,
            displayName,
            { view, theme ->
                getHeaderAdapter()?.onClick(rootView, item)
            },
            { view, theme ->
                getFooterAdapter()?.onClick(rootView, item)
            }
        )
        rootView.setSelection(selectedRefs?.contains(item.paletteRef) == true)
    }

    override fun createView(context: Context): View {
        return PaletteItemView2(this.context)
    }

    fun setItems(items: List<InventoryItem>) {
        // The unfiltered items are shown at once and then replaced when the asynchronous filter
        // publishes.
        clear()
        addAll(items)
        this.allItems = items
        setFilterText(filterText)
        notifyDataSetChanged()
    }

    fun setOwnedFilter(ownedFilter: Int?) {
        this.ownedFilter = ownedFilter
        filter.filter(filterText)
    }

    fun setSelectedRefs(selectedRefs: MutableSet<PaletteRef?>?) {
        // Only stores the set; rows already bound keep their highlight until they are bound again.
        this.selectedRefs = selectedRefs
    }

    override fun getFilter(): Filter {
        // One Filter is reused, so all filter requests go through the same instance.
        cachedFilter?.let { return it }
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val constraint = charSequence.toString().lowercase()
                // Copies allItems before filtering, since this runs off the UI thread. An empty
                // constraint keeps every item with a non-null name; items without a display name
                // never match.
                val list = ArrayList(allItems).filter { it.paletteRef?.displayName?.lowercase()?.contains(constraint) ?: false }
                    .filter {
                            this@InventoryItemAdapter2.ownedFilter == null
                            || this@InventoryItemAdapter2.ownedFilter == 0 && it.amount == 0
                            || this@InventoryItemAdapter2.ownedFilter == 1 && it.amount > 0
                    }
                val results = FilterResults()
                results.values = list
                results.count = list.size
                return results
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                (filterResults.values as? ArrayList<InventoryItem>)?.let {
                    // Runs on the UI thread and replaces the whole adapter list with the filtered
                    // result.
                    this@InventoryItemAdapter2.clear()
                    this@InventoryItemAdapter2.addAll(it)
                    notifyDataSetChanged()
                }
            }
        }.also { cachedFilter = it }
    }
    fun setFilterText(filterText: String) {
        this.filterText = filterText
        filter.filter(filterText)
    }

}
