/*
 * Shows PaletteRefs in an ArrayAdapter-based list that can be narrowed by a case-insensitive
 * display-name filter. The items field is the source list; the filter reads it and replaces the
 * adapter's own contents with the matches. updateItems and setFilterText both re-run that filter,
 * so the displayed list follows the latest source and text. Each row is drawn by turning the ref
 * into a PaletteEntry for PaletteItemView2.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView2
import listeners.AnyItemClickListener as ItemClickListener

class PaletteRefAdapter(context: Context, private var items: List<PaletteRef>) :
    HeaderFooterArrayAdapter(context, R.layout.item_palette, ArrayList(items)) {


    private var filterText = ""
    /**
     * Checked by set membership, so PaletteRef equality decides which rows are marked.
     */
    private var selectedRefs: Set<PaletteRef>? = null
    private var onItemClickListener: ItemClickListener? = null
    /**
     * Built once and reused, so repeated getFilter calls share one Filter.
     */
    private var cachedFilter: Filter? = null

    override fun bindView(itemView: View, item: Any, position: Int, parent: ViewGroup) {
        bindItemView(itemView as PaletteItemView2, item as PaletteRef, position, parent)
    }

    override fun getFilter(): Filter {
        cachedFilter?.let { return it }
        return object : Filter() {
            /**
             * Android's Filter runs this off the main thread; it copies items first and never
             * touches the adapter. An empty constraint matches every name, because contains("") is
             * true.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterText = constraint.toString().lowercase()

                val newItems = ArrayList<PaletteRef>()

                val values = ArrayList(items)
                values.forEach { item ->
                    val itemName = item.displayName.lowercase()
                    if (itemName.contains(filterText)) {
                        newItems.add(item)
                    }
                }
                return FilterResults().also {
                    it.values = newItems
                    it.count = newItems.size
                }
            }

            /**
             * Runs on the main thread and swaps in the matches through clear and addAll. A result
             * that is not an ArrayList leaves the list unchanged.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                val items = results.values as? ArrayList<PaletteRef>
                if (items != null) {
                    this@PaletteRefAdapter.clear()
                    this@PaletteRefAdapter.addAll(items)
                    notifyDataSetChanged()
                }
            }
        }.also { cachedFilter = it }
    }

    protected fun bindItemView(itemView: PaletteItemView2, item: PaletteRef, position: Int, parent: ViewGroup) {
        // The ref's display name, colors and mix are copied into a PaletteEntry, because bindEntry
        // takes an entry rather than a ref.
        val paletteEntry = PaletteEntry(item.displayName, item.displayColor, "").also {
            it.color2 = item.displayColor2
            it.mix = item.entry?.mix
        }
        // The first callback goes to the item listener and the second to headerAdapter, both with
        // this row's view and ref.
        itemView.bindEntry(
            paletteEntry,
            item.displayName,
            { _, _ -> onItemClickListener?.onItemClick(itemView, item) },
            { _, _ -> headerAdapter?.onItemClick(itemView, item) }
        )
        itemView.setSelection(selectedRefs?.contains(item) == true)
    }

    override fun createView(context: Context): PaletteItemView2 {
        return PaletteItemView2(context)
    }

    fun updateItems(newItems: List<PaletteRef>) {
        // Re-filtering with the current text rebuilds the shown list from the new source.
        items = newItems
        filter.filter(filterText)
    }

    fun setFilterText(filter: String?) {
        // Null is stored as "", which the filter treats as match-all.
        this.filterText = filter ?: ""
        this.filter.filter(filterText)
    }

    fun setSelectedRefs(selected: Set<PaletteRef>?) {
        // Rows pick this up only when they are next bound.
        selectedRefs = selected
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        onItemClickListener = listener
    }

}
