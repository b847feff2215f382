/*
 * Shows a mutable list of swatches as SwatchView rows. Each row gets the shared delete and options
 * listeners, the owned-paints list and a letter label derived from its position. onBindItem
 * removes a swatch from the backing list and reports that single removal to the RecyclerView.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.items.SwatchView

class SwatchListAdapter(
    private val context: Context,
    private val swatches: MutableList<Swatch>
) :
    HeaderFooterRecyclerAdapter() {

    override fun onBindItem(position: Int) {
        swatches.removeAt(position)
        // notifyItemRemoved lets the RecyclerView shift the later rows without a full refresh.
        // Those rows are not rebound by this call.
        notifyItemRemoved(position)
    }

    override fun getItem(position: Int): Swatch {
        return swatches[position]
    }

    fun bindSwatch(holder: ItemViewHolder, position: Int) {
        (holder.rootView as SwatchView).let { swatchView ->
            swatchView.setOnDeleteListener(onDeleteListener)
            swatchView.setOnOptionsClicked(onOptionsClicked)
            swatchView.setOwnedPaints(ownedPaints)
            // labels the swatches A, B, C, ... by position
            swatchView.bind(getItem(position), ('A' + position).toString())
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): SwatchView {
        return SwatchView(context)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindSwatch(holder, position)
    }

    override fun getItemCount(): Int {
        return swatches.size
    }

    var onDeleteListener: ItemClickListener? = null
    var onOptionsClicked: ItemClickListener? = null
    var ownedPaints: List<InventoryItem>? = null
}
